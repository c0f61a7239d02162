/*
 * Shows Article items in one of three layouts, chosen by which thumbnail URLs an article has, or a
 * single placeholder row when the list is empty. getItemViewType inspects thumb, thumb1 and
 * thumb2. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder chooses
 * what to bind by the holder's class. Images load through the shared Volley ImageLoader taken from
 * VolleySingleton in the constructor. Each bound row stores its position as a tag, which onClick
 * passes to the listener given at construction.
 */
package com.fm618.dev.starringcheckon.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.fm618.dev.starringcheckon.Helper.VolleySingleton;
import com.fm618.dev.starringcheckon.Models.Article;
import com.fm618.dev.starringcheckon.R;
import com.fm618.dev.starringcheckon.Views.EmptyViewHolder;

import java.util.List;

public class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private String TAG = "ExploreAdapter";
    private List<Article> mArticles;
    /**
     * -1 marks the placeholder. It is distinct from 0, the type the superclass returns for any row
     * not matched below.
     */
    private static final int EMPTY_VIEW = -1;
    private static final int IMAGE_VIEW = 2;
    private static final int TEXT_IMAGE_VIEW = 1;
    /**
     * This value equals the superclass's default type, so any article that falls through
     * getItemViewType is built with the text-only layout.
     */
    private static final int TEXT_VIEW = 0;
    private final OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Fetched once in the constructor and shared by every bind, so all image requests go through
     * the same loader.
     */
    private ImageLoader mImageLoader;

    public ExploreAdapter(Context context, List<Article> articles, OnItemClickListener onItemClickListener){
        mContext = context;
        mArticles = articles;
        mOnItemClickListener = onItemClickListener;
        mImageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Logs every view type as its holder is created.
        Log.e(TAG,"View Type: "+viewType);
        // The placeholder gets no click listener, so onClick never sees an untagged view.
        if(EMPTY_VIEW == viewType){
            Log.e(TAG,"空白");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty,parent,false);
            return new EmptyViewHolder(view);
        }
        else if(viewType == TEXT_VIEW){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text_style,parent,false);
            // Text, image and mixed rows all send clicks to this adapter, which relies on the
            // position tag set during binding.
            view.setOnClickListener(this);
            return new ExploreTextViewHolder(view);
        }else if(IMAGE_VIEW == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image_style,parent,false);
            view.setOnClickListener(this);
            return new ExploreImageViewHolder(view);
        }else if(TEXT_IMAGE_VIEW == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mix_style,parent,false);
            view.setOnClickListener(this);
            return new ExploreViewHolder(view);
        }

        // Reached only for a view type other than the four above.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mix_style,parent,false);
        ExploreAdapter.ExploreViewHolder exploreViewHolder = new ExploreAdapter.ExploreViewHolder(view);
        exploreViewHolder.mView.setOnClickListener(this);
        return exploreViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The mixed layout binds three text fields and one thumbnail. The fallback branch of
        // onCreateViewHolder also produces this holder.
        if(holder instanceof ExploreViewHolder){
            ExploreViewHolder exploreViewHolder = (ExploreViewHolder)holder;
            exploreViewHolder.tvTitle.setText(mArticles.get(position).title);
            exploreViewHolder.tvAuthor.setText(mArticles.get(position).author);
            exploreViewHolder.tvPublishAt.setText(mArticles.get(position).publish_at);

            // The Volley listener shows ic_menu_camera until the bitmap arrives and
            // ic_menu_gallery if the request fails, so a recycled row does not keep an older
            // article's image.
            mImageLoader.get(mArticles.get(position).thumb,
                    ImageLoader.getImageListener(exploreViewHolder.ivThumb,
                            R.drawable.ic_menu_camera,
                            R.drawable.ic_menu_gallery));
            exploreViewHolder.mView.setTag(position);
        }else if(holder instanceof ExploreTextViewHolder){
            // The text-only layout binds the same three text fields and makes no image request.
            ExploreTextViewHolder exploreTextViewHolder = (ExploreTextViewHolder)holder;
            exploreTextViewHolder.tvTitle.setText(mArticles.get(position).title);
            exploreTextViewHolder.tvAuthor.setText(mArticles.get(position).author);
            exploreTextViewHolder.tvPublishAt.setText(mArticles.get(position).publish_at);
            exploreTextViewHolder.mView.setTag(position);
        }else if(holder instanceof ExploreImageViewHolder){
            ExploreImageViewHolder exploreImageViewHolder = (ExploreImageViewHolder)holder;
            exploreImageViewHolder.tvTitle.setText(mArticles.get(position).title);
            exploreImageViewHolder.tvAuthor.setText(mArticles.get(position).author);
            exploreImageViewHolder.tvPublishAt.setText(mArticles.get(position).publish_at);

            // ImageView
            mImageLoader.get(mArticles.get(position).thumb,
                    ImageLoader.getImageListener(exploreImageViewHolder.ivThumb,
                            R.drawable.ic_menu_camera,
                            R.drawable.ic_menu_gallery));
            mImageLoader.get(mArticles.get(position).thumb1,
                    ImageLoader.getImageListener(exploreImageViewHolder.ivThumb1,
                            R.drawable.ic_menu_camera,
                            R.drawable.ic_menu_gallery));
            mImageLoader.get(mArticles.get(position).thumb2,
                    ImageLoader.getImageListener(exploreImageViewHolder.ivThumb2,
                            R.drawable.ic_menu_camera,
                            R.drawable.ic_menu_gallery));
            // Each holder branch sets the tag last. The tag is the position at bind time and stays
            // stale if the row moves without a rebind.
            exploreImageViewHolder.mView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item for the placeholder. Four articles give a count of
        // 4.
        return (mArticles.size() > 0 ? mArticles.size() : 1);
    }

    @Override
    public void onClick(View view) {
        if(mOnItemClickListener != null){
            // The cast relies on the bind step having set an Integer tag on this row view.
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    /**
     * Holder for the mixed layout, which has three text views and one thumbnail.
     */
    public class ExploreViewHolder extends RecyclerView.ViewHolder{
        View mView;
        private final TextView tvTitle;
        private final TextView tvAuthor;
        private final TextView tvPublishAt;
        private final ImageView ivThumb;

        ExploreViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            tvTitle = mView.findViewById(R.id.tvTitle);
            tvAuthor = mView.findViewById(R.id.tvAuthor);
            tvPublishAt = mView.findViewById(R.id.tvPublishAt);
            ivThumb = mView.findViewById(R.id.ivThumb);
        }

        @Override
        public String toString() {
            return "EventViewHolder{" +
                    "mView=" + mView +
                    ", name=" + tvTitle +
                    '}';
        }
    }

    /**
     * Holder for the text-only layout. It looks up a summary view that onBindViewHolder does not
     * set.
     */
    public class ExploreTextViewHolder extends RecyclerView.ViewHolder{
        View mView;
        private final TextView tvTitle;
        private final TextView tvAuthor;
        private final TextView tvPublishAt;
        private final TextView tvSummary;

        ExploreTextViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            tvTitle = mView.findViewById(R.id.tvTitle);
            tvAuthor = mView.findViewById(R.id.tvAuthor);
            tvPublishAt = mView.findViewById(R.id.tvPublishAt);
            tvSummary = mView.findViewById(R.id.tvSummary);
        }

        @Override
        public String toString() {
            return "EventViewHolder{" +
                    "mView=" + mView +
                    ", name=" + tvTitle +
                    '}';
        }
    }

    /**
     * Holder for the image layout, which has three thumbnails looked up once per inflated view.
     */
    public class ExploreImageViewHolder extends RecyclerView.ViewHolder{
        View mView;
        private final TextView tvTitle;
        private final TextView tvAuthor;
        private final TextView tvPublishAt;
        private final ImageView ivThumb;
        private final ImageView ivThumb1;
        private final ImageView ivThumb2;

        ExploreImageViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            tvTitle = mView.findViewById(R.id.tvTitle);
            tvAuthor = mView.findViewById(R.id.tvAuthor);
            tvPublishAt = mView.findViewById(R.id.tvPublishAt);
            ivThumb = mView.findViewById(R.id.ivThumb);
            ivThumb1 = mView.findViewById(R.id.ivThumb1);
            ivThumb2 = mView.findViewById(R.id.ivThumb2);
        }

        @Override
        public String toString() {
            return "EventViewHolder{" +
                    "mView=" + mView +
                    ", name=" + tvTitle +
                    '}';
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list makes the single placeholder position 0 the empty type.
        if(mArticles.size() == 0){
            return EMPTY_VIEW;
        }else if(mArticles.get(position).thumb.equals("")){
            return TEXT_VIEW;
        }else if(!mArticles.get(position).thumb.equals("") && mArticles.get(position).thumb1.equals("") && mArticles.get(position).thumb2.equals("")){
            return TEXT_IMAGE_VIEW;
        }else if(!mArticles.get(position).thumb.equals("") && !mArticles.get(position).thumb1.equals("") && !mArticles.get(position).thumb2.equals("")){
            return IMAGE_VIEW;
        }
        // The only remaining case is thumb set plus exactly one of thumb1 or thumb2. The
        // superclass returns 0, which equals TEXT_VIEW, so such an article shows without images.
        return super.getItemViewType(position);
    }
}
