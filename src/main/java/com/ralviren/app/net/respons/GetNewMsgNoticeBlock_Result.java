/*
 * Response carrying circles as one string; it has no initializer, so it starts null.
 */
package com.ralviren.app.net.respons;

public class GetNewMsgNoticeBlock_Result extends API_Result {
    /**
     * 以逗号相隔的circle列表
     */
    public String circles;

    public GetNewMsgNoticeBlock_Result() {
        super();
    }
}
