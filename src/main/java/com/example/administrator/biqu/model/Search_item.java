/*
 * Holds one search result and defines equality and hashing by id alone, so it behaves consistently
 * in hash-based collections.
 */
package com.example.administrator.biqu.model;

public class Search_item {
  public String id;
  public String img;
  public String nickname;
  public String identity;
  public String bcode;
  public String fv;
  public int sex;
  public int ftype;

    @Override
    public boolean equals(Object o) {
        // Equal by id only; two null ids are equal.
        if (o instanceof Search_item) {
            Search_item s = (Search_item) o;
            return s.id == null ? this.id == null : s.id.equals(this.id);
        }
        // For any other type this falls back to identity, which is false because the objects
        // differ.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps this consistent with equals treating two null ids as
        // equal.
        return id == null ? 0 : id.hashCode();
    }
}
