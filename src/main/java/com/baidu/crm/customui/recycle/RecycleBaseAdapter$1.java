package com.baidu.crm.customui.recycle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards every kind of change to onDataChanged with the whole list, ignoring the ranges.
 * `adapter` must be set before this observer is registered.
 */
class RecycleBaseAdapter$1
  extends RecyclerView.AdapterDataObserver
{
  public RecycleBaseAdapter adapter;
  
  @Override
  public void onChanged()
  {
    // The listener is looked up on each event, so one set later is still used.
    if (RecycleBaseAdapter.getListener(adapter) != null) {
      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
    }
  }
  
  @Override
  public void onItemRangeChanged(int paramInt1, int paramInt2)
  {
    if (RecycleBaseAdapter.getListener(adapter) != null) {
      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
    }
  }
  
  @Override
  public void onItemRangeInserted(int paramInt1, int paramInt2)
  {
    if (RecycleBaseAdapter.getListener(adapter) != null) {
      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
    }
  }
  
  @Override
  public void onItemRangeMoved(int paramInt1, int paramInt2, int paramInt3)
  {
    if (RecycleBaseAdapter.getListener(adapter) != null) {
      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
    }
  }
  
  @Override
  public void onItemRangeRemoved(int paramInt1, int paramInt2)
  {
    if (RecycleBaseAdapter.getListener(adapter) != null) {
      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
    }
  }
  
  @Override
  public void onItemRangeChanged(int paramInt1, int paramInt2, @Nullable Object paramObject)
  {
    if (RecycleBaseAdapter.getListener(adapter) != null) {
      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
    }
  }
}
