/*
 * Base for typed click listeners that forwards index selections to an optional wrapped
 * PositionListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter.callback;

public abstract class DelegatingPositionListener implements PositionListener {
    private PositionListener listener;

    public DelegatingPositionListener(PositionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIndexSelected(int index) {
        // A null wrapped listener turns every selection into a silent no-op.
        if(listener != null){
            listener.onIndexSelected(index);
        }
    }


}
