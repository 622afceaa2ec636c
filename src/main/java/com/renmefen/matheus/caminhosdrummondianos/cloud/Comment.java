package com.renmefen.matheus.caminhosdrummondianos.cloud;

/**
 * A feedback comment, as pushComment writes it (the client serialises its getters).
 */
public class Comment {
    private String text;

    public Comment(String text) {
        this.text = text;
    }

    /**
     * Stored on the server as the comment's text field.
     */
    public String getText() {
        return text;
    }
}
