package com.ixvovik.callback;

import com.ixvovik.adapter.MenuAdapter;
import com.ixvovik.model.MenuInfo;

import java.util.ArrayList;

/**
 * Lets the app add its own rows to the general settings and handle their clicks.
 */
public interface OnMenuCreateListener {
    void onCreated(ArrayList<MenuInfo> menuInfoList, MenuAdapter menuAdapter);

    void onItemClick(int position, ArrayList<MenuInfo> menuInfoList, MenuAdapter menuAdapter);
}
