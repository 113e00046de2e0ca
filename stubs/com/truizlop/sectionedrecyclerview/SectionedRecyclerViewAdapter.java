/*
 * Stand-in for the sectioned-RecyclerView library's SectionedRecyclerViewAdapter, which no registry
 * serves. Written from this app's callers (the four *SectionAdapter classes in ui/adapter), not from
 * the library: a RecyclerView.Adapter that lays out each section as a header, its items and, when
 * hasFooterInSection says so, a footer. The layout is counted again after every data change.
 */
package com.truizlop.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = 0;
    protected static final int TYPE_SECTION_FOOTER = 1;
    protected static final int TYPE_ITEM = 2;

    // 每个位置的类型、所属分组、以及在分组内的序号
    private int[] mTypes;
    private int[] mSections;
    private int[] mPositions;
    private int mCount;
    private boolean mCounted;

    public SectionedRecyclerViewAdapter() {
        // 数据变化后下次用到时重新计数
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mCounted = false;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mCounted = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mCounted = false;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mCounted = false;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mCounted = false;
            }
        });
    }

    private void count() {
        int sections = getSectionCount();
        int total = 0;
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        mTypes = new int[total];
        mSections = new int[total];
        mPositions = new int[total];
        int p = 0;
        for (int s = 0; s < sections; s++) {
            p = put(p, TYPE_SECTION_HEADER, s, 0);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                p = put(p, TYPE_ITEM, s, i);
            }
            if (hasFooterInSection(s)) {
                p = put(p, TYPE_SECTION_FOOTER, s, 0);
            }
        }
        mCount = total;
        mCounted = true;
    }

    private int put(int p, int type, int section, int position) {
        mTypes[p] = type;
        mSections[p] = section;
        mPositions[p] = position;
        return p + 1;
    }

    private void ensureCounted() {
        // 子类的数据在基类构造时还未赋值，所以第一次用到时才计数
        if (!mCounted) {
            count();
        }
    }

    @Override
    public int getItemCount() {
        ensureCounted();
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        ensureCounted();
        return mTypes[position];
    }

    public boolean isSectionHeaderPosition(int position) {
        return getItemViewType(position) == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return getItemViewType(position) == TYPE_SECTION_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ensureCounted();
        int section = mSections[position];
        switch (mTypes[position]) {
            case TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder((H) holder, section);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((F) holder, section);
                break;
            default:
                onBindItemViewHolder((VH) holder, section, mPositions[position]);
                break;
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
