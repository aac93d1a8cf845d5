package com.example.administrator.biqu.model;

/**
 * Live state named by the room view interfaces; none of its fields is read yet.
 */
public class LiveInfoJson {
}
