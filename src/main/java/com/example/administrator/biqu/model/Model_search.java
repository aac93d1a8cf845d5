/*
 * Holds a search result with two booleans for check and follow state.
 */
package com.example.administrator.biqu.model;

public class Model_search {
    public String id;
    public String nickname;
    public String img;

    public boolean isunchecked;
    public boolean isFollow;//是否关注大V
}
