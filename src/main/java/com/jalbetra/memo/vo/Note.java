/*
 * Carries one memo between the database helper, the list adapter and MainActivity as three
 * strings: id, text and date. MainActivity builds one with a null id when the memo is new.
 */
package com.jalbetra.memo.vo;

/**
 * 메모 VO
 */
public class Note {
    private String id;
    private String content;
    private String regDate;

    public Note() {
    }

    public Note(String id, String content, String regDate) {
        this.id = id;
        this.content = content;
        this.regDate = regDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
