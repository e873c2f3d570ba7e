package com.pelnevel.android.report.mobile_campus.reading.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;
import com.pelnevel.android.report.mobile_campus.reading.entity.HomePageData;

/**
 * The top of a book's detail: a blank space above (layoutSpace), the cover, the name, the author
 * and the publisher, the collect button (imgFavourite, selected while the book is collected) and,
 * for a book the user has borrowed, the renew button (tvRenew). Its click listener hears those
 * three.
 */
public class MobileCampusReadingDetailTopView extends LinearLayout {
    private final TextView titleView;
    private final TextView authorView;
    private final TextView publisherView;
    private final View favouriteView;
    private final View renewView;
    private final View spaceView;

    public MobileCampusReadingDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mobile_campus_reading_detail_top_view, this, true);
        titleView = findViewById(R.id.tvTitle);
        authorView = findViewById(R.id.tvAuthor);
        publisherView = findViewById(R.id.tvPublisher);
        favouriteView = findViewById(R.id.imgFavourite);
        renewView = findViewById(R.id.tvRenew);
        spaceView = findViewById(R.id.layoutSpace);
    }

    public void setData(BaseReadingData data) {
        titleView.setText(data.SJMC);
        authorView.setText(data.ZZ);
        publisherView.setText(TextUtils.isEmpty(data.CBRQ) ? data.CBS : data.CBS + "  " + data.CBRQ);
        favouriteView.setSelected(!TextUtils.isEmpty(data.COLLECTXLH));
        renewView.setVisibility(data instanceof HomePageData.CurrentBorrowBean ? VISIBLE : GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        favouriteView.setOnClickListener(listener);
        renewView.setOnClickListener(listener);
        spaceView.setOnClickListener(listener);
    }
}
