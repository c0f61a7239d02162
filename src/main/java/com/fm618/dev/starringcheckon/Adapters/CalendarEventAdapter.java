/*
 * Shows a list of Event objects as calendar rows with a title, a time and a completion mark, or a
 * single placeholder row when the list is empty. For an empty list, getItemCount still reports one
 * item and getItemViewType gives it the sentinel type. onCreateViewHolder inflates the empty
 * layout for that type, and onBindViewHolder leaves it unbound. Each bound event row carries its
 * position as a tag on its root view, and onClick reads that tag back to pass the position to the
 * listener given at construction.
 */
package com.fm618.dev.starringcheckon.Adapters;

import android.support.annotation.NonNull;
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

public class CalendarEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Holds the caller's list by reference, so later changes the caller makes show up once the
     * adapter is notified.
     */
    private List<Event> mData;
    /**
     * Sentinel view type for the placeholder row. It differs from type 0, which every event row
     * gets from the superclass.
     */
    private static final int VIEW_TYPE = -1;
    private final OnItemClickListener mOnItemClickListener;

    public CalendarEventAdapter(List<Event> data, OnItemClickListener onItemClickListener){
        mData = data;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(VIEW_TYPE == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty,parent,false);
            return new EmptyViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_calendar_event,parent,false);
        CalendarEventAdapter.EventViewHolder eventViewHolder = new CalendarEventAdapter.EventViewHolder(view);
        // Only event rows route clicks here. The placeholder row gets no listener, so onClick
        // never receives a view without a position tag.
        eventViewHolder.mView.setOnClickListener(this);
        return eventViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CalendarEventAdapter.EventViewHolder){
            CalendarEventAdapter.EventViewHolder eventViewHolder = (CalendarEventAdapter.EventViewHolder)holder;
            eventViewHolder.tvEventTitle.setText(mData.get(position).content);
            eventViewHolder.tvEventTime.setText(mData.get(position).event_time);

            // Only the exact string "1" counts as completed, and any other value hides the mark.
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            if(mData.get(position).completed.equals("1")){
                eventViewHolder.ivEventCompleted.setVisibility(View.VISIBLE);
            }else{
                eventViewHolder.ivEventCompleted.setVisibility(View.INVISIBLE);
            }

            // The tag holds the position at bind time. A row that moves without being rebound
            // still reports its old position when clicked.
            eventViewHolder.mView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item, so the placeholder row appears. With three events
        // the count is 3.
        return (mData.size() > 0 ? mData.size() : 1);
    }

    @Override
    public void onClick(View view) {
        if(mOnItemClickListener != null){
            // The cast relies on onBindViewHolder having set an Integer tag on this row view.
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public class EventViewHolder extends RecyclerView.ViewHolder{
        final View mView;
        private final TextView tvEventTitle;
        private final TextView tvEventTime;
        private final ImageView ivEventCompleted;

        EventViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            tvEventTitle = mView.findViewById(R.id.event_title);
            tvEventTime = mView.findViewById(R.id.event_time);
            ivEventCompleted = mView.findViewById(R.id.event_completed);
        }

        @Override
        public String toString() {
            return "EventViewHolder{" +
                    "mView=" + mView +
                    ", name=" + tvEventTitle+
                    '}';
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is empty, every position maps to the placeholder type. With the count of
        // 1, that is position 0 only.
        if(mData.size() <= 0){
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }
}
