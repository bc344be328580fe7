/*
 * Sends a user's edited account details to the EditUserInfo web service and reports the outcome as
 * a number. getMyAccountEdit must be called first, because it creates the ResolveData instance and
 * stores the raw reply that returnState reads. Calling returnState earlier finds result null and
 * throws.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.logic;

import android.content.Context;
import android.util.Log;

import com.peltera.NewestGps2013_Baidu_xtqzx.model.WebServiceProperty;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.ResolveData;
import com.peltera.NewestGps2013_Baidu_xtqzx.util.WebService;

import java.util.LinkedList;
import java.util.List;

public class EditMyAccountDAL {
    private Context contextCon;
    private ResolveData resolveData;
    private int userId,state;
    private String userNameStr,contactStr,
            contactPhoneStr,emailStr,addressStr;
    private String result;

    public EditMyAccountDAL() {
        super();
    }

    public void getMyAccountEdit(Context c, int userId, String userNameStr, String contactStr,
            String contactPhoneStr, String emailStr, String addressStr) {
        // These fields are stored, but the request is built directly from the parameters.
        this.userId = userId;
        this.userNameStr = userNameStr;
        this.contactStr = contactStr;
        this.contactPhoneStr = contactPhoneStr;
        this.emailStr = emailStr;
        this.addressStr = addressStr;

        resolveData = new ResolveData();

        result = editMyAccount(c, userId, userNameStr, contactStr,
                contactPhoneStr, emailStr, addressStr);
    }

    private String editMyAccount(Context c, int userId, String userNameStr, String contactStr,
            String contactPhoneStr, String emailStr, String addressStr) {
        WebService ws = new WebService(c, "EditUserInfo");
        List<WebServiceProperty> propertys = new LinkedList<WebServiceProperty>();
        // The property names are the service's parameter names, so contactStr is sent as FirstName
        // and contactPhoneStr as Phone; renaming them here changes what the server receives.
        propertys.add(new WebServiceProperty("UserId", userId));
        propertys.add(new WebServiceProperty("UserName", userNameStr));
        propertys.add(new WebServiceProperty("FirstName", contactStr));
        propertys.add(new WebServiceProperty("Phone", contactPhoneStr));
        propertys.add(new WebServiceProperty("Email", emailStr));
        propertys.add(new WebServiceProperty("Address", addressStr));

        ws.SetProperty(propertys);

        
        String result = ws.Get("EditUserInfoResult");
        
    	Log.i("EditUserInfo", "Result="+result);

        return result;
    }

    public int returnState() {
        int state;
        // The literal reply "Error" becomes 100 without any parsing. Any other reply is handed to
        // ResolveData.returnState to obtain the state.
        if (result.equals("Error")) {

            state = 100;
        } else {
            state = resolveData.returnState(result);
        }

        return state;
    }
}
