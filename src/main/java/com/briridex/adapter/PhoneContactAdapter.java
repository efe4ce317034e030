/*
 * Binds ContactsBean rows to item views and groups them under letter headers. getHeaderId turns
 * each row's pinyinFirst into a header id, and onBindHeaderViewHolder shows that letter.
 * getPositionForSection maps a letter back to the first row that has it. A row click goes to the
 * single listener, if one is set, with the row's current position.
 */
package com.briridex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briridex.R;
import com.briridex.bean.ContactsBean;

import java.util.List;

/**
 * The contact directory's rows, shown in the order of the caller's list (the same object, which the
 * caller refills), with one sticky header per pinyin letter.
 */
public class PhoneContactAdapter extends RecyclerView.Adapter<PhoneContactAdapter.ContactViewHolder>
        implements StickyHeaderAdapter<PhoneContactAdapter.HeaderViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: getItemCount and every bind read it live, so the adapter must
     * be notified after the caller refills it and before the next layout.
     */
    private List<ContactsBean> list;
    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PhoneContactAdapter(Context context, List<ContactsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_phone_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        ContactsBean bean = list.get(position);
        String name = bean.getName();
        holder.tvName.setText(name);
        holder.tvCompany.setText(bean.getCompany());
        holder.tvJob.setText(bean.getJob());
        // Shows the name's first character as the avatar text, e.g. "张三" gives "张". A null or
        // empty name leaves the text blank instead of throwing.
        holder.tvXing.setText(name == null || name.isEmpty() ? "" : name.substring(0, 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the position at click time rather than the bound one, so it stays
                    // correct after rows move without a rebind. It can be -1 (NO_POSITION) while a
                    // change is being laid out.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** The first position whose letter is section, or -1. */
    public int getPositionForSection(int section) {
        // Scans the list in order. Every pinyinFirst must be non-null and non-empty, because
        // charAt(0) is read. An empty list, or a letter with no rows, returns -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPinyinFirst().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getHeaderId(int position) {
        // The letter's char code widened to long, e.g. "B" gives 66, so rows with the same letter
        // get the same id and share a header.
        return list.get(position).getPinyinFirst().charAt(0);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_phone_contact_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewholder, int position) {
        viewholder.tvHeader.setText(list.get(position).getPinyinFirst());
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCompany;
        TextView tvJob;
        TextView tvXing;

        ContactViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvJob = itemView.findViewById(R.id.tv_job);
            tvXing = itemView.findViewById(R.id.tv_xing);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
        }
    }
}
