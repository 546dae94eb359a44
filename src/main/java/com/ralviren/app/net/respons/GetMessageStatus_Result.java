/*
 * Response carrying counters and ring flags as ints, an isOK flag and a double balance; all of
 * them default to zero or false.
 */
package com.ralviren.app.net.respons;

public class GetMessageStatus_Result extends API_Result {
    public boolean isOK = false;
    /** 订单信息 未读数量 */
    public int newOrderCount = 0;
    /** 有新订单时，是否提醒 */
    public int newOrderRing = 0;
    public int orderCount = 0;
    public int arrangeCount = 0;
    /** 消息总数 */
    public int messageCount = 0;
    /** 消息中心是否提醒 */
    public int messageRing = 0;
    public double balance = 0.0;

    public GetMessageStatus_Result() {
        super();
    }
}
