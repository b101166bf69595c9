package com.lanlanix.entity;

/**
 * A help request as the studio sees it: the same details as SeekHelpDetails.
 */
public class StudioHelpInfoEntity extends SeekHelpDetails {
}
