/*
 * Builds the score page for one school year and semester out of three web-chart child fragments
 * and a score label. initViews builds the three chart URLs from shared prefixes plus the year and
 * semester query, then asks ScoreService for the subject data. The reply's code decides the
 * layout: "0" hides everything but the bottom chart, and any other value shows all three charts
 * and sizes the middle one by that number. Clicks on the score label are passed to the
 * ScoreSelectListener set from outside.
 */
package com.pelnevel.android.lyyd.score.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.ScoreStrings;
import com.pelnevel.android.lyyd.score.entity.HasSubject;
import com.pelnevel.android.lyyd.score.service.ScoreService;

import shared.core.lang.util.text.StringUtil;

public class ScoreMainFragment extends BaseFragment{
    private static final String topChartPrefix;
    private static final String midChartPrefix;
    private static final String bottomChartPrefix;

    static {
        ScoreStrings scoreStrings = new ScoreStrings();
        topChartPrefix = scoreStrings.buildUrl("chartOne?");
        midChartPrefix = scoreStrings.buildUrl("chartTh?");
        bottomChartPrefix = scoreStrings.buildUrl("chartTwo?");
    }

    private String schoolYear;
    private String semester;
    private String fragmentKey;

    private TextView scoreTextView;
    private FrameLayout midContainer;
    private FrameLayout bottomContainer;

    private ScoreService scoreRepository;
    private ScoreChartFragment2 topChartFragment;
    private ScoreChartFragment2 bottomChartFragment;
    private ScoreTouchWebFragment midChartFragment;

    private ScoreSelectListener selectListener;

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        schoolYear = getArguments().getString("XN");
        semester = getArguments().getString("XQ");

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_fragment_score_main;
    }

    @Override
    public void initViews() {
        scoreTextView = (TextView) findView(R.id.tvScore);
        midContainer = (FrameLayout) findView(R.id.score_view_mid);
        bottomContainer = (FrameLayout) findView(R.id.score_view_bottom);

        scoreRepository = new ScoreService();
        // Each fragment gets its own URL, for example topChartPrefix plus "xn=X&xq=2" when the
        // year is "X" and the semester "2".
        topChartFragment = ScoreChartFragment2.newInstance(topChartPrefix + buildQueryParams());
        bottomChartFragment = ScoreChartFragment2.newInstance(bottomChartPrefix + buildQueryParams());
        midChartFragment = ScoreTouchWebFragment.newInstance(midChartPrefix + buildQueryParams());

        loadScoreData();
    }

    /**
     * Values are joined without encoding, so a null year or semester becomes the text "null" in
     * the URL.
     */
    private String buildQueryParams(){
        return "xn=" + schoolYear + "&xq=" + semester;
    }

    private void loadScoreData(){
        scoreRepository.queryScores(new EntityCallback<HasSubject>(HasSubject.class){
            @Override
            public void onSuccess(String requestId, String tag, String rawResponse, HasSubject entity, Object notice) {
                // The bottom chart is shown on every successful reply, before the code is checked.
                showChildFragment(R.id.score_view_bottom, bottomChartFragment);
                if(entity != null){
                    switch (entity.code){
                        // Code "0" hides the top and middle areas and the label, and stretches the
                        // bottom container to fill the parent.
                        case "0":
                            midContainer.setVisibility(View.GONE);
                            scoreTextView.setVisibility(View.GONE);
                            findView(R.id.score_view_top).setVisibility(View.GONE);
                            bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            break;
                        default:
                            showChildFragment(R.id.score_view_top, topChartFragment);
                            showChildFragment(R.id.score_view_mid, midChartFragment);
                            // The middle chart grows by 72dp per subject line
                            int lines = Integer.parseInt(entity.code) + 1;
                            midContainer.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, lines * 72)));
                            midContainer.setVisibility(View.VISIBLE);
                            scoreTextView.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1, String s2, Object o) {

            }
        }).execute(schoolYear, semester);
    }

    /**
     * Replacing, not adding, keeps a single fragment in each container even if a reply arrives
     * more than once.
     */
    private void showChildFragment(int layoutId, Fragment fragment){
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        tran.replace(layoutId, fragment);
        tran.commitAllowingStateLoss(); // the reply can come after the page is saved or gone
    }

    @Override
    public void initListener() {
        scoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectListener != null){
                    selectListener.onSelect();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * fragmentKey is set only on this instance, not in the Bundle, so an instance created any
     * other way has it null.
     */
    public static ScoreMainFragment newInstance(String schoolYear, String semester){
        Bundle args = new Bundle();
        args.putString("XN", schoolYear);
        args.putString("XQ", semester);

        ScoreMainFragment fragment = new ScoreMainFragment();
        fragment.setArguments(args);
        // Year and semester are joined with no separator, so the key is their plain concatenation.
        fragment.fragmentKey = schoolYear + semester;

        return fragment;
    }

    /**
     * Falls back to the identity hash code as text when no key was set, so every instance still
     * returns a non-empty key.
     */
    public String getFragmentKey(){
        if(StringUtil.isEmpty(fragmentKey)){
            return hashCode() + "";
        }else {
            return fragmentKey;
        }
    }

    public void setSelectListener(ScoreSelectListener listener){
        this.selectListener = listener;
    }

    interface ScoreSelectListener{
        void onSelect();
    }

}
