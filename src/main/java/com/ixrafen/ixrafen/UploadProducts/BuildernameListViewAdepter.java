package com.ixrafen.ixrafen.UploadProducts;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of ProductUpload's pick dialogs: one name a row; getItemAtPosition gives that name.
 */
public class BuildernameListViewAdepter extends ArrayAdapter<String> {

    public BuildernameListViewAdepter(Context context, ArrayList<String> names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
