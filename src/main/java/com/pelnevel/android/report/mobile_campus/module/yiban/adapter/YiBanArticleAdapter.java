/*
 * Binds 易瞄瞄 articles to a vertical section of a vlayout page. Each row shows a title, the author's
 * nick and school, and a tap is reported with the article and its position within this list. Rows
 * are inflated with the context given at construction rather than the parent's. setData replaces
 * the rows, and null leaves none.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.widget.OnItemClickListener;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanArticle;

import java.util.ArrayList;
import java.util.List;

/** The 易瞄瞄 articles: each its title, author and school. */
public class YiBanArticleAdapter extends DelegateAdapter.Adapter<YiBanArticleAdapter.ArticleHolder> {
    private final Context context;
    private final List<YiBanArticle> articles = new ArrayList<>();
    private OnItemClickListener<YiBanArticle> listener;

    /**
     * This context inflates every row in onCreateViewHolder.
     */
    public YiBanArticleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<YiBanArticle> data) {
        articles.clear();
        if (data != null) articles.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<YiBanArticle> listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(LayoutInflater.from(context).inflate(R.layout.mobile_campus_item_yiban_article, parent, false));
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, final int position) {
        // The fallback title is the content with its HTML tags removed by Html.fromHtml and its
        // whitespace trimmed, so "<p> Hi </p>" shows as "Hi". Null content gives an empty title.
        final YiBanArticle article = articles.get(position);
        // An article without a title is listed by the start of its text.
        holder.title.setText(article.news_title != null && !article.news_title.isEmpty() ? article.news_title
                : Html.fromHtml(article.news_content == null ? "" : article.news_content).toString().trim());
        // Nick and school are shown exactly as received; a null value leaves the view blank.
        holder.author.setText(article.yb_usernick);
        holder.school.setText(article.yb_schoolname);
        // The position is the one within this section, the same one used to look up the article
        // above.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, article, position);
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same view type, so all rows share one ArticleHolder layout.
        return 4;
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView author;
        final TextView school;

        ArticleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.article_title);
            author = view.findViewById(R.id.article_author);
            school = view.findViewById(R.id.article_school);
        }
    }
}
