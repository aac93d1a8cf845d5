/*
 * Describes one live stream in a list, with its host's UserData nested inside.
 */
package com.example.administrator.biqu.model;

public class LiveListData {
    public String avatar;
    public String id;
    public String title;
    public String chatroomid;
    public String member_id;
    public String audience;   //观看人数
    public String city;
    public UserData user;

    @Override
    public boolean equals(Object o) {
        // Two entries are equal when their id strings match, whatever the other fields hold; other
        // types fall back to identity comparison.
        if (o instanceof LiveListData)
            return ((LiveListData) o).id.equals(id);
        else
            return super.equals(o);
    }
}
