package com.hikvision.mylibrary.ui.module.bean;

import java.io.Serializable;

/**
 * Serializable wrapper around a nested Pushmsg that holds a message type and a subtype string.
 */
public class PushmsgEntity implements Serializable{
    private Pushmsg pushmsg;

    public Pushmsg getPushmsg() {
        return pushmsg;
    }

    public void setPushmsg(Pushmsg pushmsg) {
        this.pushmsg = pushmsg;
    }

    /**
     * A static nested class, so it can be created without an outer instance. It must stay
     * Serializable for PushmsgEntity to serialize with a non-null pushmsg.
     */
    public static class Pushmsg implements Serializable {
        private String msgtype;
        private String subtype;

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }
    }
}
