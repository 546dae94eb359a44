/*
 * Response with both a ShareEntity list and a single ShareEntity in shareEntitie, plus a string
 * total; both object fields start null.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.ShareEntity;

import java.util.ArrayList;

public class GetShareListByUserId_Result extends API_Result {
    public ArrayList<ShareEntity> shareEntities = null;
    public ShareEntity shareEntitie = null;
    public String total = "";

    public GetShareListByUserId_Result() {
        super();
    }
}
