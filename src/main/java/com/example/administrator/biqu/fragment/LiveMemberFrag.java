/*
 * Adds nothing to LiveBaseFrag; it inherits all of its behaviour.
 */
package com.example.administrator.biqu.fragment;

public class LiveMemberFrag extends LiveBaseFrag {

}
