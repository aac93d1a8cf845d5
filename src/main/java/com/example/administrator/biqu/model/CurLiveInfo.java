/*
 * Process-wide static state for the live room that is open. Whoever opens a room writes these
 * values, and any screen can read them without an object being passed. Values stay until they are
 * overwritten, so each new room must set every field that is later read.
 */
package com.example.administrator.biqu.model;

/**
 * 当前直播间的信息, kept in statics for the screen that is open.
 */
public class CurLiveInfo {
    private static String hostID, hostName, seedingID, hostAvator, title;
    private static int roomNum, members;

    public static String getHostID() { return hostID; }
    public static void setHostID(String id) { hostID = id; }
    public static String getHostName() { return hostName; }
    public static void setHostName(String name) { hostName = name; }
    public static String getTitle() { return title; }
    public static void setTitle(String t) { title = t; }
    //群组id
    public static int getRoomNum() { return roomNum; }
    public static void setRoomNum(int num) { roomNum = num; }
    public static void setMembers(int num) { members = num; }
    public static String getSeedingID() { return seedingID; }
    public static void setSeedingID(String id) { seedingID = id; }
    //房间头像
    public static void setHostAvator(String avatar) { hostAvator = avatar; }
}
