/*
 * Holds only a callback contract for a location result, a failure and an illegal key.
 */
package com.easy.wed2b.bdpush;

import com.baidu.location.BDLocation;

public class BDLocType{
	
	
	public interface OnBDlocListener
	{
		public void onSuccess(BDLocation bdlocation);
		public void onfailure();
		public void onKeyIllegal();
	}

}
