/*
 * Shows the detail fields of one reading record. newInstance packs the record into the argument
 * bundle under "data", onCreate reads it back into book, and onViewCreated finds each TextView in
 * the inflated layout and fills it from the matching field. Any field that TextUtils.isEmpty
 * reports as null or empty is shown as the placeholder "-----", so no label is left blank.
 * onCreate runs before the view methods, and the view code reads book.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;

public class BookDetailFragment extends Fragment {
    private BaseReadingData book;
    private TextView pressView;
    private TextView indexView;
    private TextView locationView;
    private TextView isbnView;
    private TextView barCodeView;
    private TextView borrowStatusView;
    private TextView pageNumView;
    private TextView priceView;


    /**
     * Stores the record as a Parcelable under the "data" key, which onCreate reads back. Because
     * the record travels in the arguments, the framework can hand it back when it recreates the
     * fragment.
     */
    public static BookDetailFragment newInstance(BaseReadingData data) {
        BookDetailFragment fragment = new BookDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one newInstance writes, or book stays null.
            this.book = getArguments().getParcelable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.mobile_campus_reading_fragment_detail_find, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pressView = view.findViewById(R.id.tvPress);
        indexView = view.findViewById(R.id.tvIndex);
        locationView = view.findViewById(R.id.tvLocation);
        isbnView = view.findViewById(R.id.tvIsbn);
        barCodeView = view.findViewById(R.id.tvBarCode);
        borrowStatusView = view.findViewById(R.id.tvIsBorrow);
        pageNumView = view.findViewById(R.id.tvPageNum);
        priceView = view.findViewById(R.id.tvPrice);

        // Every field follows the same rule. For example, an empty CBS shows "-----", while a
        // single space is not empty to TextUtils and is shown as it is.
        pressView.setText(TextUtils.isEmpty(book.CBS) ? "-----" : book.CBS);
        indexView.setText(TextUtils.isEmpty(book.SQH) ? "-----" : book.SQH);
        locationView.setText(TextUtils.isEmpty(book.GCD) ? "-----" : book.GCD);
        isbnView.setText(TextUtils.isEmpty(book.ISBN) ? "-----" : book.ISBN);
        barCodeView.setText(TextUtils.isEmpty(book.TXM) ? "-----" : book.TXM);
        borrowStatusView.setText(TextUtils.isEmpty(book.ZGZT) ? "-----" : book.ZGZT);

        pageNumView.setText(TextUtils.isEmpty(book.YS) ? "-----" : book.YS);
        priceView.setText(TextUtils.isEmpty(book.JG) ? "-----" : book.JG);
    }
}
