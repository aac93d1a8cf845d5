package com.example.administrator.biqu.adapter;

import android.widget.BaseAdapter;

/**
 * Named only as the type of an unused field in Share_item_Activity; never built.
 */
public abstract class GridViewAdapter extends BaseAdapter {
}
