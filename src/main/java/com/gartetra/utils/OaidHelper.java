/*
 * Queries the MdidSdk identifier service and keeps the OAID, VAID and AAID it reports in static
 * fields shared by every instance. The constructor calls JLibrary.InitEntry, then passes this
 * object as the listener to InitSdk. OnSupport stores the ids when support is reported, and
 * getOaid returns "" until then.
 */
package com.gartetra.utils;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {

	private static String oaid = "";
	private static String vaid = "";
	private static String aaid = "";

	private static boolean isSupportOaid;

	public OaidHelper(Context context) {
		try {
			JLibrary.InitEntry(context);
			// 获取返回值
			int result = initSdk(context);

			// 这些返回码表示初始化失败，视为不支持OAID
			if (result == 1008612 ||
					result == 1008613 ||
					result == 1008611 ||
					result == 1008614 ||
					result == 1008615
			) {

				isSupportOaid = false;
			}

			Logger.info(getClass().getSimpleName() + " return value: " + String.valueOf(result));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int initSdk(Context context) {
		return MdidSdkHelper.InitSdk(context, true, this);
	}

	public static String getOaid() {
		return oaid;
	}

	@Override
	public void OnSupport(boolean isSupport, IdSupplier supplier) {
		// The flag is set before the check, so an unsupported report clears it while the ids keep
		// their earlier values.
		isSupportOaid = isSupport;
		if (isSupport) {
			oaid = supplier.getOAID();
			vaid = supplier.getVAID();
			aaid = supplier.getAAID();
		}

	}

	@Override
	public String toString() {
		return "" + "isSupportOaid:" + isSupportOaid + " " + "oaid:" + oaid + " " + "vaid:" + vaid + " "
				+ "aaid:" + aaid + " ";
	};

}
