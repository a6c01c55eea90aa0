/*
 * Adapts a mutable list to a RecyclerView. Each holder is created with an inflated layout and a
 * model object from createItemData. Each bind then passes that stored model, the position and the
 * view type to bindItemView, and after that to the optional listener's onBindView. Mutators
 * append, insert or clear the shared items list and send the matching notify call, falling back to
 * a full refresh when the list was empty. The nested observer turns every kind of data-change
 * callback into one onDataChanged call carrying the whole items list.
 */
package com.baidu.crm.customui.recycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.crm.customui.listview.page.OnListAdapterListener;

import java.util.List;

public abstract class RecycleBaseAdapter<T> extends RecyclerView.Adapter {

	/**
	 * Backing list; getItemCount treats null as zero items, but the mutators call it directly, so
	 * it must be assigned before any append, insert or clear.
	 */
	public List<T> items = null;
	/**
	 * Used by inflateItemView, so it must be set before RecyclerView asks for the first holder.
	 */
	public LayoutInflater inflater = null;
	public OnListAdapterListener listener;

	/**
	 *  appendData（追加数据）: 标准的添加一组新数据的方法
	 *  insertData（插入数据）: 在原始数据的特定位置批量添加一组新数据的方法
	 */
	public void appendData(List<T> appendData) {
		// The size taken before adding is the first new index; e.g. 4 existing items plus 3
		// appended notifies range start 4, count 3. An empty list gets a full refresh instead.
		int size = this.items.size();
		this.items.addAll(appendData);
		if (size == 0) {
			notifyDataSetChanged();
		} else {
			notifyItemRangeInserted(size, appendData.size());
		}
	}

	public void insertData(List<T> appendData, int position) {
		// A position equal to the size appends at the end; any larger position leaves the list
		// unchanged and sends no notification.
		if (position <= items.size()) {
			if (items.isEmpty()) {
                items.addAll(position, appendData);
				notifyDataSetChanged();
			} else {
                items.addAll(position, appendData);
				notifyItemRangeInserted(position, appendData.size());
			}
		}
	}

	public void clearData() {
		this.items.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
	    return getItemCount();
    }

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public long getItemId(int i) {
		// The id is the position itself, so an item's id changes whenever items before it are
		// inserted or removed.
		return i;
	}

	/**
	 * @see LayoutInflater#inflate(int, ViewGroup, boolean)
	 */
    public View inflateItemView(int resource, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(resource, root, attachToRoot);
    }

	/**
	 * 初始化item后创建item的数据model类
	 */
	public abstract Object createItemData(int position, View itemView, ViewGroup parent, int viewType);

	/**初始化item数据
	 * @param itemData  项目数据
	 * @param position 序号
	 * @param itemView  item View
	 * @param parent  item为ViewGroup时即为itemView，否则为null
     */
	public abstract void bindItemView(Object itemData, int position, View itemView, ViewGroup parent, int viewType);

	/**
	 * 初始化item的绘制
	 */
	public abstract int getLayoutRes(int position, int viewType);


	public void setListener(OnListAdapterListener listener) {
		this.listener = listener;
	}

	public static OnListAdapterListener getListener(RecycleBaseAdapter adapter) {
		return adapter.listener;
	}

	public static class DataHolder extends RecyclerView.ViewHolder {

	    /**
	     * Model built once in onCreateViewHolder and kept for the holder's lifetime, so every
	     * position this holder is recycled into receives the same object.
	     */
	    public Object data;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
        }
        public void setData(Object data) {
	        this.data = data;
        }

        public static Object getData(DataHolder holder) {
            return holder.data;
        }
    }
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		DataHolder dataHolder = (DataHolder) holder;
		View itemView = dataHolder.itemView;
		// Only a ViewGroup item view is passed as parent; any other view gives bindItemView a null
		// parent.
		ViewGroup parent = itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
		bindItemView(DataHolder.getData(dataHolder), position, dataHolder.itemView, parent, getItemViewType(position));
		// Read into a local so the null check and the call use the same listener.
		OnListAdapterListener listener = this.listener;
		if (listener != null) {
			listener.onBindView(DataHolder.getData(dataHolder), dataHolder.itemView, position);
		}
	}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is picked with position 0, so getLayoutRes can rely only on viewType here.
        View itemView = inflateItemView(getLayoutRes(0, viewType), parent, false);
        DataHolder dataHolder = new DataHolder(itemView);
        // The holder is not attached yet, so getAdapterPosition returns RecyclerView.NO_POSITION;
        // createItemData also receives a null parent.
        dataHolder.setData(createItemData(dataHolder.getAdapterPosition(), itemView, null, viewType));
        return dataHolder;
    }

	/**
	 * Forwards every change kind, with or without payload, to the adapter's listener as the full
	 * items list. The adapter field must be set before any callback arrives, and callbacks made
	 * while no listener is set do nothing.
	 */
	static class DataChangedObserver
	  extends RecyclerView.AdapterDataObserver
	{
	  public RecycleBaseAdapter adapter;
  
	  @Override
	  public void onChanged()
	  {
	    if (RecycleBaseAdapter.getListener(adapter) != null) {
	      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
	    }
	  }
  
	  @Override
	  public void onItemRangeChanged(int positionStart, int itemCount)
	  {
	    if (RecycleBaseAdapter.getListener(adapter) != null) {
	      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
	    }
	  }
  
	  @Override
	  public void onItemRangeInserted(int positionStart, int itemCount)
	  {
	    if (RecycleBaseAdapter.getListener(adapter) != null) {
	      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
	    }
	  }
  
	  @Override
	  public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
	  {
	    if (RecycleBaseAdapter.getListener(adapter) != null) {
	      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
	    }
	  }
  
	  @Override
	  public void onItemRangeRemoved(int positionStart, int itemCount)
	  {
	    if (RecycleBaseAdapter.getListener(adapter) != null) {
	      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
	    }
	  }
  
	  @Override
	  public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload)
	  {
	    if (RecycleBaseAdapter.getListener(adapter) != null) {
	      RecycleBaseAdapter.getListener(adapter).onDataChanged(adapter.items);
	    }
	  }
	}
}
