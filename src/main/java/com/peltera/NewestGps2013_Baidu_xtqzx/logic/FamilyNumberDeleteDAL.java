/*
 * Asks the server, through the FamilyNumberDelete web service, to remove two numbers from a
 * device, and turns the reply into display text. familyNumberDelete must be called first, because
 * it stores the raw reply that returnStateStr reads. The codes 1001, 1002 and 2001 map to the same
 * string resources that DuanOrHuiDianSetDAL uses, and any other reply is returned as is.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.R;
import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

public class FamilyNumberDeleteDAL {

    private Context contextCon;
    private int deviceIDInt;
    private String numberStr1,numberStr2,numberStr3,numberStr4;
    private Resources res;
    private String result;
    private String resultStr;


    public void familyNumberDelete(Context c,int deviceID,String number1,String number2) {
    	deviceIDInt = deviceID;
    	numberStr1=number1;
    	numberStr2=number2;
    	contextCon=c;

    	// Storing the reply in result is what lets returnStateStr run later; until this call
    	// result is null.
    	result = FamilyNumberDelete(contextCon,deviceIDInt,numberStr1,numberStr2);
    }

    private String FamilyNumberDelete(Context c,int deviceID,String number1,String number2) {
        WebService ws = new WebService(c, "FamilyNumberDelete");
         List<WebServiceProperty> propertys = new LinkedList<WebServiceProperty>();
         propertys.add(new WebServiceProperty("deviceID",deviceID));
         propertys.add(new WebServiceProperty("Number1",number1));
         propertys.add(new WebServiceProperty("Number2",number2));
         
     	// The log reads the fields, which match the parameters because familyNumberDelete sets
     	// them before this call.
     	Log.i("FamilyNumberDelete", "请求参数：deviceID="+deviceIDInt+",Number11="+numberStr1+",Number22="+numberStr2);

         ws.SetProperty(propertys);

         return ws.Get("FamilyNumberDeleteResult");
    }

    /**
     * @方法功能 將返回碼 1001、1002、2001 轉換為對應的提示文字, 其他結果原樣返回
     * @param c
     * @return
     */
    public String returnStateStr(Context c) {

         res = c.getResources();

         if (result.equals("1001"))
         {
             resultStr = res.getString(R.string.geoFence_status_1001);
         } else if (result.equals("1002"))
         {
             resultStr = res.getString(R.string.geoFence_status_1002);
         } else if (result.equals("2001"))
         {
             resultStr = res.getString(R.string.geoFence_status_2001);
         } else {
             resultStr = result;
         }

       Log.i("FamilyNumberDelete", "请求返回="+result+resultStr);

         return resultStr;
     }
}
