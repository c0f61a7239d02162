/*
 * Shows Event objects as rows with content, schedule id, date, time and a completion icon, or a
 * single placeholder row when the list is empty. getItemCount never reports fewer than one item.
 * getItemViewType returns the sentinel type for an empty list, and onCreateViewHolder turns that
 * type into the empty layout. onBindViewHolder fills only EventViewHolder rows, so the placeholder
 * stays as inflated. Each bound row stores its position as a tag, and getItemId reports that same
 * position as the row's id.
 */
package com.fm618.dev.starringcheckon.Adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm618.dev.starringcheckon.Models.Event;
import com.fm618.dev.starringcheckon.R;
import com.fm618.dev.starringcheckon.Views.EmptyViewHolder;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private String TAG = "FM618";
    /**
     * Holds the caller's list by reference, not a copy, so edits to it appear after the adapter is
     * notified.
     */
    private List<Event> mData;
    /**
     * Sentinel view type for the placeholder row. It cannot clash with the default type 0 that
     * event rows get from the superclass.
     */
    private static final int VIEW_TYPE = -1;
    public EventAdapter(List<Event> data){
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(VIEW_TYPE == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty,parent,false);
            return new EmptyViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_events,parent,false);
        EventViewHolder eventViewHolder = new EventViewHolder(view);
        eventViewHolder.mView.setOnClickListener(this);
        return eventViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof EventViewHolder){
            EventViewHolder eventViewHolder = (EventViewHolder)holder;
            // Every field comes from the same list entry, so one row always shows a single event.
            eventViewHolder.tvEventContent.setText(mData.get(position).content);
            eventViewHolder.tvScheduleId.setText(mData.get(position).schedule_id);
            eventViewHolder.tvEventDate.setText(mData.get(position).event_date);
            eventViewHolder.tvEventTime.setText(mData.get(position).event_time);
            // Only the exact string "1" counts as completed. Both branches set a tint, so a
            // recycled holder never keeps the blue filter left from a completed row it showed
            // before.
            if(mData.get(position).completed.equals("1")){
                eventViewHolder.ivCompleted.setColorFilter(ContextCompat.getColor(eventViewHolder.itemView.getContext(),R.color.app_color_blue));
                eventViewHolder.ivCompleted.setVisibility(View.VISIBLE);
            }else{
                eventViewHolder.ivCompleted.setColorFilter(Color.LTGRAY);
                // INVISIBLE keeps the icon's space in the layout, so a row looks the same size
                // whether or not the event is completed.
                eventViewHolder.ivCompleted.setVisibility(View.INVISIBLE);
            }
            // The tag records the position at bind time, and it stays stale if the row moves
            // without a rebind.
            eventViewHolder.mView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item, so the placeholder row is shown. Five events give a
        // count of 5.
        return (mData.size() > 0 ? mData.size() : 1);
    }

    @Override
    public void onClick(View view) {}
    @Override
    public long getItemId(int position) {
        // The id is the slot index, so after an insertion or removal the same event reports a
        // different id.
        return position;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    /**
     * Looks up the five child views once, when the row is inflated, so binding only sets values on
     * them.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder{
        View mView;
        private final TextView tvEventContent;
        private final TextView tvScheduleId;
        private final TextView tvEventDate;
        private final TextView tvEventTime;
        private final ImageView ivCompleted;

        EventViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            tvEventContent = mView.findViewById(R.id.event_content);
            tvScheduleId = mView.findViewById(R.id.tvScheduleId);
            tvEventDate = mView.findViewById(R.id.tvEventDate);
            tvEventTime = mView.findViewById(R.id.tvEventTime);
            ivCompleted = mView.findViewById(R.id.ivCompleted);
        }

        @Override
        public String toString() {
            return "EventViewHolder{" +
                    "mView=" + mView +
                    ", name=" + tvEventContent +
                    '}';
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list makes the single position 0 a placeholder. Otherwise the superclass gives
        // every row type 0.
        if(mData.size() <= 0){
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }
}
