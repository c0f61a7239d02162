/*
 * Lists Schedule objects as rows with content, start date, start time and end date, or a single
 * placeholder row when the list is empty. getItemCount never reports fewer than one item, and
 * getItemViewType returns the sentinel type when the list is empty. onCreateViewHolder inflates
 * the empty layout for that type, and onBindViewHolder skips it. Schedule rows tag their root view
 * with their position, so onClick can pass the clicked index to the listener from the constructor.
 * getItemId reports that same position.
 */
package com.fm618.dev.starringcheckon.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fm618.dev.starringcheckon.Models.Schedule;
import com.fm618.dev.starringcheckon.R;
import com.fm618.dev.starringcheckon.Views.EmptyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private String TAG = "FM618";
    /**
     * The initial empty list is replaced in the constructor, so the adapter works on the caller's
     * list itself and not on a copy.
     */
    private List<Schedule> mData = new ArrayList<>();
    /**
     * Sentinel view type for the placeholder row. It is distinct from type 0, which schedule rows
     * get from the superclass.
     */
    private static final int VIEW_TYPE = -1;
    private final OnItemClickListener mOnItemClickListener;

    public ScheduleAdapter(List<Schedule> schedules, OnItemClickListener onItemClickListener){
        mData = schedules;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(VIEW_TYPE == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty,parent,false);
            return new EmptyViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_schedules,parent,false);
        ScheduleViewHolder scheduleViewHolder = new ScheduleViewHolder(view);
        // Only schedule rows get a click listener. The placeholder has no tag, so it must never
        // reach onClick.
        scheduleViewHolder.mView.setOnClickListener(this);
        return scheduleViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ScheduleViewHolder){
            ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder)holder;

            // All four values come from the same list entry. The end time is not shown, only the
            // end date.
            scheduleViewHolder.tvScheduleContent.setText(mData.get(position).content);
            scheduleViewHolder.tvStartDate.setText(mData.get(position).start_date);
            scheduleViewHolder.tvStartTime.setText(mData.get(position).start_time);
            scheduleViewHolder.tvEndDate.setText(mData.get(position).end_date);

            // The tag is the position at bind time, and onClick reads it back. A row that moved
            // without a rebind reports its old index.
            scheduleViewHolder.mView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item, so the placeholder appears. Two schedules give a
        // count of 2.
        return (mData.size() > 0 ? mData.size() : 1);
    }

    @Override
    public void onClick(View view) {
        if(mOnItemClickListener != null){
            // The cast relies on onBindViewHolder having set an Integer tag on this view.
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, the single position 0 becomes the placeholder. Otherwise every row
        // uses the default type 0.
        if(mData.size() <= 0){
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the slot index, so inserting or removing a schedule changes the id reported
        // for the schedules after it.
        return position;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    /**
     * Looks up the four TextViews once per inflated row, so binding only sets their text.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder{
        View mView;
        private final TextView tvScheduleContent;
        private final TextView tvStartDate;
        private final TextView tvStartTime;
        private final TextView tvEndDate;

        ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            tvScheduleContent = mView.findViewById(R.id.schedule_content);
            tvStartDate = mView.findViewById(R.id.tvStartDate);
            tvStartTime = mView.findViewById(R.id.tvStartTime);
            tvEndDate = mView.findViewById(R.id.tvEndDate);
        }

        @Override
        public String toString() {
            return "EventViewHolder{" +
                    "mView=" + mView +
                    ", name=" + tvScheduleContent+
                    '}';
        }
    }
}
