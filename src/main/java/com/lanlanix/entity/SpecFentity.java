package com.lanlanix.entity;

/**
 * The card of a specially followed user (SpecFocusEntity.objCard): a user card.
 */
public class SpecFentity extends UserCard {
}
