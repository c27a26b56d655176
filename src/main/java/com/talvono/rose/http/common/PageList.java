/*
 * ArrayList that can carry a total row count larger than the rows it holds, as for one page of a
 * longer result.
 */
package com.talvono.rose.http.common;

import java.util.ArrayList;
import java.util.Collection;

public class PageList extends ArrayList {

	private int totalSize = 0;

    public PageList(Collection c) {
        super(c);
    }

    public PageList() {
        super();
    }

    public int getTotalSize() {
        // A total of 0, including one set from null, falls back to the list's own size.
        return totalSize == 0 ? this.size() : totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize == null ? 0 : totalSize.intValue();
    }

    public void setTotalSize(long totalSize) {
        // Values above Integer.MAX_VALUE wrap when narrowed.
        this.totalSize = (int) totalSize;
    }

    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize == null ? 0 : totalSize.intValue();
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

}
