package com.albelix.module;

/** The achievements module (ACHIEVEMENTS) that the fitness screen's badges tab opens (FitnessMainScreen, NavigationBarContent). */
public class AchievementsModule extends Module {
}
