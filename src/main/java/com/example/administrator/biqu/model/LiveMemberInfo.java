/*
 * A Serializable record of a member inside a live room, compared by id alone.
 */
package com.example.administrator.biqu.model;

import java.io.Serializable;

/**
 * user
 */

public class LiveMemberInfo implements Serializable {
    public String id;
    public String identity;     //0说话，1敢说
    public String nickname;
    public String img;
    public String fv;

    @Override
    public boolean equals(Object o) {
        // Other fields are ignored, so a LiveMemberInfo holding only an id matches a full one with
        // the same id; other types fall back to identity.
        if (o instanceof LiveMemberInfo)
            return id.equals(((LiveMemberInfo) o).id);
        else
            return super.equals(o);
    }
}
