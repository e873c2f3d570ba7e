/*
 * Puts a plain ListView in a Dialog. setData fills it with one text row per string, and a row tap
 * closes the dialog before passing the click on to the listener given to setOnItemClickListener.
 */
package com.pelnevel.android.lyyd.oa.issue.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** A dialog that lists choices; a tap on one closes it and tells the item click listener. */
public class IssueListDialog extends Dialog {
    private final ListView listView;
    private AdapterView.OnItemClickListener listener;

    public IssueListDialog(Context context) {
        super(context);
        listView = new ListView(context);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes even when no listener is set; the listener is read at tap
                // time, so it can be set after construction.
                dismiss();
                if (listener != null) listener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void setData(List<String> items) {
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
