/*
 * Holds the reply to an SMS check: a result code, an error description, a check value, the user
 * and a token, each mapped by XStream from a child element of <result> under its alias.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class CheckSmsResult implements Serializable {
    
    private static final long serialVersionUID = 7102457183509506584L;
    
    @XStreamAlias("resultCode")
    private String resultCode;
    
    @XStreamAlias("errorDescription")
    private String errorDescription;
    
    /**
     * A plain string that this class does not interpret, so any success test belongs to callers,
     * who may also read resultCode.
     */
    @XStreamAlias("check")
    private String check;
    
    @XStreamAlias("user")
    private User user;
    
    /**
     * Held alongside user as an independent field; either may be null when the reply leaves its
     * element out.
     */
    @XStreamAlias("token")
    private String token;
    
    public String getCheck() {
        return check;
    }
    
    public String getErrorDescription() {
        return errorDescription;
    }
    
    /**
     * 结果码
     * @return
     */
    public String getResultCode() {
        return resultCode;
    }
    
    public String getToken() {
        return token;
    }
    
    public User getUser() {
        return user;
    }
    
    public void setCheck(String check) {
        this.check = check;
    }
    
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
    
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public void setUser(User user) {
        this.user = user;
    }
    
}
