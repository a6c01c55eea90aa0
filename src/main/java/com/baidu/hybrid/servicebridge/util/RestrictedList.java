/*
 * Keeps a size-bounded list that locks on the instance for every call and forwards it to an
 * internal LinkedList. After each add or addAll, elements are dropped from the front until the
 * size is at most maxSize. Removals, set and clear never trigger trimming.
 */
package com.baidu.hybrid.servicebridge.util;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

class RestrictedList<T> implements List<T> {
    private final List<T> delegate = new LinkedList<>();
    /**
     * Not checked; with 0, every add is trimmed away immediately, leaving the list empty.
     */
    private final int maxSize;

    public RestrictedList(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Callers already hold this lock, which Java monitors let them take again. With maxSize 3 and
     * [a, b, c], add(d) gives [a, b, c, d] and then drops a, leaving [b, c, d]; add(0, x) gives
     * [x, a, b, c] and drops x itself.
     */
    private void restrict() {
        synchronized (this) {
            while (delegate.size() > maxSize)
                delegate.remove(0);
        }
    }

    @Override
    public void add(int index, T object) {
        synchronized (this) {
            delegate.add(index, object);
            restrict();
        }
    }

    @Override
    public boolean add(T object) {
        synchronized (this) {
            boolean result = delegate.add(object);
            restrict();
            return result;
        }
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        synchronized (this) {
            boolean result = delegate.addAll(index, collection);
            restrict();
            return result;
        }
    }

    /**
     * A bulk add can overshoot by many elements, and the loop trims them all: adding five items to
     * an empty list with maxSize 3 keeps the last three, and the result still reports true.
     */
    @Override
    public boolean addAll(Collection collection) {
        synchronized (this) {
            boolean result = delegate.addAll(collection);
            restrict();
            return result;
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            delegate.clear();
        }
    }

    @Override
    public boolean contains(Object object) {
        synchronized (this) {
            return delegate.contains(object);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        synchronized (this) {
            return delegate.containsAll(collection);
        }
    }

    @Override
    public T get(int index) {
        synchronized (this) {
            return delegate.get(index);
        }
    }

    @Override
    public int indexOf(Object object) {
        synchronized (this) {
            return delegate.indexOf(object);
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (this) {
            return delegate.isEmpty();
        }
    }

    /**
     * The iterator is created under the lock but used without it, so callers that iterate while
     * other threads write must synchronize on this list themselves.
     */
    @NonNull
    @Override
    public Iterator iterator() {
        synchronized (this) {
            return delegate.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object object) {
        synchronized (this) {
            return delegate.lastIndexOf(object);
        }
    }

    /**
     * Elements added through the returned ListIterator are not trimmed, because only this class's
     * add methods call restrict.
     */
    @Override
    public ListIterator listIterator() {
        synchronized (this) {
            return delegate.listIterator();
        }
    }

    @NonNull
    @Override
    public ListIterator listIterator(int location) {
        synchronized (this) {
            return delegate.listIterator(location);
        }
    }

    @Override
    public T remove(int index) {
        synchronized (this) {
            return delegate.remove(index);
        }
    }

    @Override
    public boolean remove(Object object) {
        synchronized (this) {
            return delegate.remove(object);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        synchronized (this) {
            return delegate.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        synchronized (this) {
            return delegate.retainAll(collection);
        }
    }

    @Override
    public T set(int index, T object) {
        synchronized (this) {
            return delegate.set(index, object);
        }
    }

    @Override
    public int size() {
        synchronized (this) {
            return delegate.size();
        }
    }

    @NonNull
    @Override
    public List subList(int start, int end) {
        synchronized (this) {
            return delegate.subList(start, end);
        }
    }

    @NonNull
    @Override
    public Object[] toArray() {
        synchronized (this) {
            return delegate.toArray();
        }
    }

    @NonNull
    @Override
    public <T1> T1[] toArray(T1[] array) {
        synchronized (this) {
            return delegate.toArray(array);
        }
    }
}
