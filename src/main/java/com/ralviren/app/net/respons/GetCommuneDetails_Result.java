/*
 * Response wrapping one Commune; the field has no initializer, so it defaults to null.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Commune;

/**
 * [获取公社信息]
 */
public class GetCommuneDetails_Result extends API_Result {
    public Commune commune;

    public GetCommuneDetails_Result() {
        super();
    }

}
