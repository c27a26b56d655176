/*
 * An ArrayList carrying a separately set total count; getTotalSize reports that count instead of
 * the list's own size whenever it is nonzero.
 */
package com.talvono.rose.lang;

import java.util.ArrayList;
import java.util.Collection;

public class DataList extends ArrayList{
	private int totalSize = 0;
	public int getTotalSize() {
		// Zero means unset: the null overloads store 0, so the element count is returned instead.
		return totalSize==0?this.size():totalSize;
	}
	public void setTotalSize(Long totalSize) {
		this.totalSize = totalSize==null ? 0 : totalSize.intValue();
	}
	public void setTotalSize(long totalSize) {
		this.totalSize = (int)totalSize;
	}	
	public void setTotalSize(Integer totalSize) {
		this.totalSize = totalSize==null ? 0 : totalSize.intValue();
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	
	public DataList(Collection c) {
		super(c);
	}
	public DataList(){
	}
	
}
