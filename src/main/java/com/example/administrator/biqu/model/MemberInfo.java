package com.example.administrator.biqu.model;

/**
 * Room member named by MembersDialogView; none of its fields is read yet.
 */
public class MemberInfo {
}
