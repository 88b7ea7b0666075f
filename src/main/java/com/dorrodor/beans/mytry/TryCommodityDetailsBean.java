/*
 * Wraps a server reply as an integer status plus a ResultData payload; ActivityTryParticulars
 * picks its outcome from status (1, 10, 15 or anything else).
 */
package com.dorrodor.beans.mytry;

/**
 * 试用中心商品详情Bean对象：JSON解析
 */

public class TryCommodityDetailsBean {
    /**
     * Defaults to 0 when the reply sets no status.
     */
    private int status;
    private ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    public int getStatus() {
        return status;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "TryCommodityDetailsBean [status=" + status + ", resultData=" + resultData + "]";
    }

}
