/*
 * Holds a seeding entry's id and avatar.
 */
package com.example.administrator.biqu.model;

public class Seeding {
    public String id;
    public String avatar;
}
