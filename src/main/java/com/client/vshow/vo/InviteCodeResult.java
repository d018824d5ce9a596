/*
 * Holds an invite code with its result code and error description as XStream reads them from a
 * result element, all as raw strings.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class InviteCodeResult implements Serializable {

    /**
     * Package-private unlike the other two fields, so classes in this package can set it directly.
     */
    @XStreamAlias("errorDescription")
    String errorDescription;

    @XStreamAlias("inviteCode")
    private String inviteCode;

    @XStreamAlias("resultCode")
    private String resultCode;

    public String getErrorDescription() {
        return this.errorDescription;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    private static final long serialVersionUID = 2411387527223264408L;
}
