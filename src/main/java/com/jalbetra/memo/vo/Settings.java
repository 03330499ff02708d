/*
 * Carries the settings row between NoteDataHelper and MainActivity. MainActivity writes 1 or 0
 * from the checkbox and stores password and birth as typed.
 */
package com.jalbetra.memo.vo;

/**
 * 설정 VO. lock 이 1 이면 잠금.
 */
public class Settings {
    private int lock;
    private String password;
    private String birth;

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }
}
