package com.garrora.user.fusion.entity;

/**
 * Reply of the merge cancel; a non-empty code replaces the login code of the token reply.
 */
public class TalAccMergeResult {
    public String code;
}
