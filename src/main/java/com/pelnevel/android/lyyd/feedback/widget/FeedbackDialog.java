/*
 * Shows the feedback modules as a plain list. setTypes must be called before the dialog is first
 * shown, because onCreate reads the list once to build the names. A tap closes the dialog and
 * hands the module at that position to the listener.
 */
package com.pelnevel.android.lyyd.feedback.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.feedback.R;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the modules that feedback can be about; tapping one chooses it and closes the list.
 */
public class FeedbackDialog extends Dialog {

    public interface OnTypeSelectedListener {
        void onTypeSelected(FeedbackTypes types);
    }

    /**
     * Positions in this list match the rows shown, because the names are built from it in the same
     * order.
     */
    private List<FeedbackTypes> types = new ArrayList<>();
    private OnTypeSelectedListener onTypeSelectedListener;

    public FeedbackDialog(Context context) {
        super(context);
    }

    public void setTypes(List<FeedbackTypes> types) {
        // The list is kept, not copied. Changes after onCreate are not shown, but a later tap
        // still reads this list by position.
        this.types = types;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        onTypeSelectedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_campus_feedback_dialog_types);
        List<String> names = new ArrayList<>();
        // Only names are shown; the id stays in the FeedbackTypes object for the listener.
        for (FeedbackTypes type : types) names.add(type.name);
        ListView list = findViewById(R.id.lv_types);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes before calling the listener, so the listener can open another dialog
                // without this one on top.
                dismiss();
                // Without a listener the tap only closes the dialog.
                if (onTypeSelectedListener != null) onTypeSelectedListener.onTypeSelected(types.get(position));
            }
        });
    }
}
