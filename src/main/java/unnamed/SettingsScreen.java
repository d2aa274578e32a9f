/*
 * Builds the settings panel shown over the game. The constructor places every widget on the single
 * root actor and wires its click handlers, and show and hide slide that root in and out. The
 * music, sound and vibration icons flip their stored flag at once. The target score (50, 100 or
 * 150), the three-card pass rule and the jack of diamonds rule change through a ConfirmDialog,
 * after which the panel closes and restartGame runs. Two flags coordinate all this: inputEnabled
 * makes the other guarded controls ignore taps while one press is handled, and entered lets back
 * presses through once the entry motion has finished.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SettingsScreen extends BaseDialog {
    /**
     * Shared context used for assets, fonts, translation, stored settings and the callbacks every
     * handler calls; through gameScreen it also carries the popup flags and restartGame.
     */
    public GameContext game;
    /**
     * Every widget is added to root, and root is the one actor the constructor adds to the dialog,
     * so the motions in show and hide move the whole panel together.
     */
    public h70 root;
    /**
     * Set true by the runnable at the end of the show motion and never reset here; onBackPressed
     * does nothing while it is false.
     */
    public boolean entered = false;
    /**
     * Guard read by every control except the music, sound and vibration toggles. A guarded button
     * clears it before its press animation and sets it back in its callback, so taps elsewhere are
     * ignored meanwhile. The rule options read it without writing it. Close and back press clear
     * it without restoring it.
     */
    public boolean inputEnabled = true;

    public SettingsScreen(final GameContext game) {
        this.game = game;
        // Set here and cleared only in hide after the closing motion ends, so it covers the dialog's
        // whole lifetime, including both animations.
        game.gameScreen.popupOpen = true;
        game.onDialogOpened();
        root = new h70();
        root.l0(720, 1280);
        root.f0(1);
        root.N0(true);

        w50 box = new w60(game.atlas.t("box")); // 501x900
        box.l0(501, 900);
        // 360 and 640 are half of the 720 and 1280 given to root, and half of the box's own K()
        // and x() is taken from each.
        box.h0(360 - box.K() / 2, 640 - box.x() / 2);
        root.x0(box);

        w50 banner = new w60(game.atlas.t("banner"));
        banner.h0(22, 920);
        root.x0(banner);

        // use the largest title font whose text stays within 300 px
        BitmapFont titleFont = game.titleFontLarge;
        String text = game.translate(game.getLanguage(), "Settings");
        // Fonts are tried from largest down, and each step down happens only when the current
        // font's text width exceeds 300. With widths of 340, 310 and 280 for large, medium and
        // small, small is used. If small is also over 300, tiny is taken with no further width
        // check.
        if (game.textWidth(titleFont, text) > 300) {
            titleFont = game.titleFontMedium;
            if (game.textWidth(titleFont, text) > 300) {
                titleFont = game.titleFontSmall;
                if (game.textWidth(titleFont, text) > 300) {
                    titleFont = game.titleFontTiny;
                } else {
                    titleFont = game.titleFontSmall;
                }
            } else {
                titleFont = game.titleFontMedium;
            }
        }
        w50 settings = new z60(text, new z60.a(titleFont, Color.valueOf("#F3ECCF")));
        settings.i0(360, banner.H() - 75 + settings.x() / 2, 1);
        root.x0(settings);

        final w60 languageIcon = new w60(game.atlas.t("language-icon"));
        languageIcon.h0(125, 970);
        languageIcon.f0(1);
        root.x0(languageIcon);
        // event.stop keeps the click from propagating to the panel's ancestors. inputEnabled is
        // cleared before the press animation, so the other guarded controls ignore taps until the
        // callback restores it.
        languageIcon.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    inputEnabled = false;
                    game.playClickSound();
                    game.pressButton(languageIcon, new Callback() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_CHANGE_LANGUAGE_FROM_SETTINGS", true);
                            // The current language is captured before the selection opens, so the
                            // listener can tell a real change from picking the same language
                            // again, which leaves everything untouched.
                            final Language language = game.getLanguage();
                            game.showLanguageSelection(new LanguageListener() {
                                @Override
                                public void onLanguageSelected(Language targetLanguage) {
                                    if (language != targetLanguage) {
                                        // For a different language the order is: store it, refresh
                                        // the heart sprite, then hide this panel.
                                        game.setLanguage(targetLanguage);
                                        game.gameScreen.updateHeartSprite();
                                        SettingsScreen.this.hide();
                                    }
                                }
                            });
                            // Input is restored and this panel hidden in the same callback, right
                            // after showLanguageSelection returns, so the panel closes whichever
                            // language is later picked.
                            inputEnabled = true;
                            SettingsScreen.this.hide();
                        }
                    });
                }
            }
        });

        final p70 policyButton = new p70();
        // Color.valueOf accepts hex with or without a leading #, so this is the same colour as the
        // title's #F3ECCF.
        w50 policyLabel = new z60(game.translate(game.getLanguage(), "Privacy Policy"), new z60.a(game.labelFont, Color.valueOf("F3ECCF")));
        // l0 receives the label's own K() and x(), which depend on the length of the translated
        // text.
        policyButton.l0(policyLabel.K(), policyLabel.x());
        policyButton.f0(1);
        policyButton.x0(policyLabel);
        policyButton.j0(0.6f);
        // Positioned from the box: the button's K() plus 5 is taken from box.C(), and the button's
        // x() is taken from box.H().
        policyButton.h0(box.C() - policyButton.K() - 5, box.H() - policyButton.x());
        root.x0(policyButton);
        policyButton.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    inputEnabled = false;
                    // The press effect scales from 0.6 to 0.4 and back to 0.6 at 0.1 s each, 0.6
                    // being the value given to j0. The runnable fires after 0.2 s, and
                    // inputEnabled stays false until then. Nothing here hides the panel.
                    policyButton.j(Actions.sequence(Actions.scaleTo(0.4f, 0.4f, 0.1f), Actions.scaleTo(0.6f, 0.6f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_SHOW_PRIVACY_FROM_SETTINGS", true);
                            game.showPrivacyPolicy(true, null);
                            inputEnabled = true;
                        }
                    })));
                }
            }
        });

        // Each toggle is built from its off texture, null and its on texture. v1(true) is called
        // only when the stored flag is on; with the flag off the icon is left as constructed.
        final x60 musicIcon = new x60(game.atlas.t("music-icon-off"), null, game.atlas.t("music-icon-on"));
        musicIcon.h0(232 - musicIcon.K() / 2, 840);
        if (game.isMusicEnabled()) {
            musicIcon.v1(true);
        }
        root.x0(musicIcon);

        final x60 volumeIcon = new x60(game.atlas.t("volume-icon-off"), null, game.atlas.t("volume-icon-on"));
        volumeIcon.h0(360 - volumeIcon.K() / 2, 840);
        if (game.isSoundEnabled()) {
            volumeIcon.v1(true);
        }
        root.x0(volumeIcon);

        final x60 vibrationIcon = new x60(game.atlas.t("vibration-off"), null, game.atlas.t("vibration-on"));
        vibrationIcon.h0(438, 840);
        if (game.isVibrationEnabled()) {
            vibrationIcon.v1(true);
        }
        root.x0(vibrationIcon);
        // The three toggles skip the inputEnabled check, so they respond even while another
        // button's press is running. Each negates the stored flag through its setter, then reads
        // it back to decide what to do. For music, an on result starts playback and an off result
        // stops it.
        musicIcon.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                game.playClickSound();
                game.setMusicEnabled(!game.isMusicEnabled());
                if (game.isMusicEnabled()) {
                    musicIcon.v1(true);
                    game.startMusic();
                } else {
                    game.stopMusic();
                }
            }
        });
        // Same negate-and-read-back pattern as music but with no playback call; v1(true) runs only
        // when the flag ends up on.
        volumeIcon.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                game.playClickSound();
                game.setSoundEnabled(!game.isSoundEnabled());
                if (game.isSoundEnabled()) {
                    volumeIcon.v1(true);
                }
            }
        });
        // Same as the sound toggle, for the vibration flag.
        vibrationIcon.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                game.playClickSound();
                game.setVibrationEnabled(!game.isVibrationEnabled());
                if (game.isVibrationEnabled()) {
                    vibrationIcon.v1(true);
                }
            }
        });

        // Header of the play-to row at y 602, above its options at 510. The style's c field holds
        // what game.atlas.t returns, and its a() and b() are passed to l0.
        z60.a titleStyle = new z60.a(game.headerFont, Color.valueOf("#ffffff"));
        titleStyle.c = game.atlas.t("PLAY-TO");
        z60 titleLabel = new z60(game.translate(game.getLanguage(), "Play to"), titleStyle);
        titleLabel.l0(titleStyle.c.a(), titleStyle.c.b());
        titleLabel.D0(1);
        titleLabel.l0(476, 65);
        titleLabel.D0(1);
        titleLabel.h0(360 - titleLabel.K() / 2, 602);
        root.x0(titleLabel);

        z60.a labelStyle100 = new z60.a(game.labelFont, Color.valueOf("#ffffff"));
        labelStyle100.c = game.atlas.t("no");
        final z60 label100 = new z60(game.translate(game.getLanguage(), "100"), labelStyle100);
        label100.l0(labelStyle100.c.a(), labelStyle100.c.b());
        label100.D0(1);
        label100.h0(360 - label100.K() / 2, 510);
        root.x0(label100);

        z60.a labelStyle50 = new z60.a(game.labelFont, Color.valueOf("#ffffff"));
        labelStyle50.c = game.atlas.t("50");
        final z60 label50 = new z60(game.translate(game.getLanguage(), "50"), labelStyle50);
        label50.l0(labelStyle50.c.a(), labelStyle50.c.b());
        label50.D0(1);
        // The 50 and 150 options sit 120 either side of label100.L(). If that returns 300,
        // label50's first coordinate is 180 and label150's is 420.
        label50.h0(label100.L() - 120, 510);
        root.x0(label50);

        z60.a labelStyle150 = new z60.a(game.labelFont, Color.valueOf("#ffffff"));
        labelStyle150.c = game.atlas.t("yes");
        final z60 label150 = new z60(game.translate(game.getLanguage(), "150"), labelStyle150);
        label150.l0(labelStyle150.c.a(), labelStyle150.c.b());
        label150.D0(1);
        label150.h0(label100.L() + 120, 510);
        root.x0(label150);

        // The marker starts on the option matching the stored target score. Any value other than
        // 50 or 100, including 150, puts it on the 150 option.
        final w60 select100_50_150 = new w60(game.atlas.t("select"));
        if (game.getTargetScore() == 50) {
            select100_50_150.h0(label50.L(), label50.N());
        } else if (game.getTargetScore() == 100) {
            select100_50_150.h0(label100.L(), label100.N());
        } else {
            select100_50_150.h0(label150.L(), label150.N());
        }
        root.x0(select100_50_150);
        // A tap does nothing, not even the click sound, while inputEnabled is false or when 50 is
        // already the target. The handler does not clear inputEnabled itself.
        label50.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled && game.getTargetScore() != 50) {
                    game.playClickSound();
                    // Confirming a rule change restarts play. The marker moves at once, the dialog
                    // closes 0.5 s later, and after another 0.25 s restartGame drops the save and
                    // starts a new game, 0.75 s in all.
                    new ConfirmDialog(game, new Callback() {
                        @Override
                        public void run() {
                            game.logEvent("SELECTED_50_POINTS_GAME_FROM_SETTINGS", true);
                            game.setTargetScore(50);
                            select100_50_150.h0(label50.L(), label50.N());
                            game.runLater(0.5f, new Callback() {
                                @Override
                                public void run() {
                                    SettingsScreen.this.hide();
                                    game.runLater(0.25f, new Callback() {
                                        @Override
                                        public void run() {
                                            game.gameScreen.restartGame();
                                        }
                                    });
                                }
                            });
                        }
                    }).show(game.stage);
                }
            }
        });
        // Same flow as the 50 option, for a target of 100.
        label100.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled && game.getTargetScore() != 100) {
                    game.playClickSound();
                    new ConfirmDialog(game, new Callback() {
                        @Override
                        public void run() {
                            game.logEvent("SELECTED_100_POINTS_GAME_FROM_SETTINGS", true);
                            game.setTargetScore(100);
                            select100_50_150.h0(label100.L(), label100.N());
                            game.runLater(0.5f, new Callback() {
                                @Override
                                public void run() {
                                    SettingsScreen.this.hide();
                                    game.runLater(0.25f, new Callback() {
                                        @Override
                                        public void run() {
                                            game.gameScreen.restartGame();
                                        }
                                    });
                                }
                            });
                        }
                    }).show(game.stage);
                }
            }
        });
        // Same flow for 150. The marker moves to label150, which is also where it starts for any
        // stored value other than 50 or 100.
        label150.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled && game.getTargetScore() != 150) {
                    game.playClickSound();
                    new ConfirmDialog(game, new Callback() {
                        @Override
                        public void run() {
                            game.logEvent("SELECTED_150_POINTS_GAME_FROM_SETTINGS", true);
                            game.setTargetScore(150);
                            select100_50_150.h0(label150.L(), label150.N());
                            game.runLater(0.5f, new Callback() {
                                @Override
                                public void run() {
                                    SettingsScreen.this.hide();
                                    game.runLater(0.25f, new Callback() {
                                        @Override
                                        public void run() {
                                            game.gameScreen.restartGame();
                                        }
                                    });
                                }
                            });
                        }
                    }).show(game.stage);
                }
            }
        });

        // The three rule rows sit at fixed heights: three-card pass has its header at 770 and
        // options at 665, play-to has 602 and 510, and jack of diamonds has 443 and 353.
        z60.a titleStyle3 = new z60.a(game.headerFont, Color.valueOf("#ffffff"));
        titleStyle3.c = game.atlas.t("PLAY-TO");
        z60 titleLabel3 = new z60(game.translate(game.getLanguage(), "3 card pass"), titleStyle3);
        titleLabel3.l0(titleStyle3.c.a(), titleStyle3.c.b());
        titleLabel3.D0(1);
        titleLabel3.h0(360 - titleLabel3.K() / 2, 770);
        root.x0(titleLabel3);

        z60.a labelStyle0 = new z60.a(game.labelFont, Color.valueOf("#ffffff"));
        labelStyle0.c = game.atlas.t("no");
        final z60 label0 = new z60(game.translate(game.getLanguage(), "No"), labelStyle0);
        label0.l0(labelStyle0.c.a(), labelStyle0.c.b());
        label0.D0(1);
        // No and Yes sit 45 inside the 50 and 150 options. Where label100.L() is 300, their first
        // coordinates are 225 and 375. The jack row reuses the same offsets, so its options line
        // up with this row's.
        label0.h0(label50.L() + 45, 665);
        root.x0(label0);

        z60.a labelStyleYes3 = new z60.a(game.labelFont, Color.valueOf("#ffffff"));
        labelStyleYes3.c = game.atlas.t("yes");
        final z60 labelYes3 = new z60(game.translate(game.getLanguage(), "Yes"), labelStyleYes3);
        labelYes3.l0(labelStyleYes3.c.a(), labelStyleYes3.c.b());
        labelYes3.D0(1);
        labelYes3.h0(label150.L() - 45, 665);
        root.x0(labelYes3);

        // Starts on Yes when the rule is enabled and on No otherwise, using the same select
        // texture as the score marker.
        final w60 selectYes3 = new w60(game.atlas.t("select"));
        if (game.isPassThreeCardsEnabled()) {
            selectYes3.h0(labelYes3.L(), labelYes3.N());
        } else {
            selectYes3.h0(label0.L(), label0.N());
        }
        root.x0(selectYes3);
        // Only a tap that would change the rule does anything: with the rule already off, this
        // handler plays no sound and opens no dialog. The confirm callback follows the score
        // options' pattern: log, store, move the marker, hide after 0.5 s, restart 0.25 s later.
        label0.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    if (game.isPassThreeCardsEnabled()) {
                        game.playClickSound();
                        new ConfirmDialog(game, new Callback() {
                            @Override
                            public void run() {
                                game.logEvent("DISABLED_PASS_3_CARDS_RULE_FROM_SETTINGS", true);
                                game.setPassThreeCardsEnabled(false);
                                selectYes3.h0(label0.L(), label0.N());
                                game.runLater(0.5f, new Callback() {
                                    @Override
                                    public void run() {
                                        SettingsScreen.this.hide();
                                        game.runLater(0.25f, new Callback() {
                                            @Override
                                            public void run() {
                                                game.gameScreen.restartGame();
                                            }
                                        });
                                    }
                                });
                            }
                        }).show(game.stage);
                    }
                }
            }
        });
        // Mirror of the No handler: it acts only while the rule is off, and confirming turns it
        // on.
        labelYes3.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    if (!game.isPassThreeCardsEnabled()) {
                        game.playClickSound();
                        new ConfirmDialog(game, new Callback() {
                            @Override
                            public void run() {
                                game.logEvent("ENABLED_PASS_3_CARDS_RULE_FROM_SETTINGS", true);
                                game.setPassThreeCardsEnabled(true);
                                selectYes3.h0(labelYes3.L(), labelYes3.N());
                                game.runLater(0.5f, new Callback() {
                                    @Override
                                    public void run() {
                                        SettingsScreen.this.hide();
                                        game.runLater(0.25f, new Callback() {
                                            @Override
                                            public void run() {
                                                game.gameScreen.restartGame();
                                            }
                                        });
                                    }
                                });
                            }
                        }).show(game.stage);
                    }
                }
            }
        });

        // Built like the three-card pass row but reads and writes the jack of diamonds flag, with
        // its header at 443.
        z60.a titleStyleDIAMOND = new z60.a(game.headerFont, Color.valueOf("#ffffff"));
        titleStyleDIAMOND.c = game.atlas.t("PLAY-TO");
        z60 titleLabelDIAMOND = new z60(game.translate(game.getLanguage(), "Jack of diamonds rule"), titleStyleDIAMOND);
        titleLabelDIAMOND.l0(titleStyleDIAMOND.c.a(), titleStyleDIAMOND.c.b());
        titleLabelDIAMOND.D0(1);
        titleLabelDIAMOND.h0(360 - titleLabelDIAMOND.K() / 2, 443);
        root.x0(titleLabelDIAMOND);

        z60.a labelStyleNoDIAMOND = new z60.a(game.labelFont, Color.valueOf("#ffffff"));
        labelStyleNoDIAMOND.c = game.atlas.t("no");
        final z60 labelNoDIAMOND = new z60(game.translate(game.getLanguage(), "No"), labelStyleNoDIAMOND);
        labelNoDIAMOND.l0(labelStyleNoDIAMOND.c.a(), labelStyleNoDIAMOND.c.b());
        labelNoDIAMOND.D0(1);
        labelNoDIAMOND.h0(label50.L() + 45, 353);
        root.x0(labelNoDIAMOND);

        z60.a labelStyleYesDIAMOND = new z60.a(game.labelFont, Color.valueOf("#ffffff"));
        labelStyleYesDIAMOND.c = game.atlas.t("yes");
        final z60 labelYesDIAMOND = new z60(game.translate(game.getLanguage(), "Yes"), labelStyleYesDIAMOND);
        labelYesDIAMOND.l0(labelStyleYesDIAMOND.c.a(), labelStyleYesDIAMOND.c.b());
        labelYesDIAMOND.D0(1);
        labelYesDIAMOND.h0(label150.L() - 45, 353);
        root.x0(labelYesDIAMOND);

        final w60 selectDIAMOND = new w60(game.atlas.t("select"));
        if (game.isJackOfDiamondsEnabled()) {
            selectDIAMOND.h0(labelYesDIAMOND.L(), labelYesDIAMOND.N());
        } else {
            selectDIAMOND.h0(labelNoDIAMOND.L(), labelNoDIAMOND.N());
        }
        root.x0(selectDIAMOND);
        // Acts only while the rule is on. Confirming turns it off, logs the change and restarts on
        // the same 0.5 s and 0.25 s delays.
        labelNoDIAMOND.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    if (game.isJackOfDiamondsEnabled()) {
                        game.playClickSound();
                        new ConfirmDialog(game, new Callback() {
                            @Override
                            public void run() {
                                game.logEvent("DISABLED_DIAMOND_JACK_POINT_RULE_FROM_SETTINGS", true);
                                game.setJackOfDiamondsEnabled(false);
                                selectDIAMOND.h0(labelNoDIAMOND.L(), labelNoDIAMOND.N());
                                game.runLater(0.5f, new Callback() {
                                    @Override
                                    public void run() {
                                        SettingsScreen.this.hide();
                                        game.runLater(0.25f, new Callback() {
                                            @Override
                                            public void run() {
                                                game.gameScreen.restartGame();
                                            }
                                        });
                                    }
                                });
                            }
                        }).show(game.stage);
                    }
                }
            }
        });
        // Acts only while the rule is off. Confirming turns it on, with the same marker move, hide
        // and restart timing.
        labelYesDIAMOND.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    if (!game.isJackOfDiamondsEnabled()) {
                        game.playClickSound();
                        new ConfirmDialog(game, new Callback() {
                            @Override
                            public void run() {
                                game.logEvent("ENABLED_DIAMOND_JACK_POINT_RULE_FROM_SETTINGS", true);
                                game.setJackOfDiamondsEnabled(true);
                                selectDIAMOND.h0(labelYesDIAMOND.L(), labelYesDIAMOND.N());
                                game.runLater(0.5f, new Callback() {
                                    @Override
                                    public void run() {
                                        SettingsScreen.this.hide();
                                        game.runLater(0.25f, new Callback() {
                                            @Override
                                            public void run() {
                                                game.gameScreen.restartGame();
                                            }
                                        });
                                    }
                                });
                            }
                        }).show(game.stage);
                    }
                }
            }
        });

        // The divider's 348 is 5 below the jack options at 353, and its first coordinate takes
        // half of its K() from 360.
        w50 line = new w60(game.atlas.t("line-for-help"));
        line.l0(400, 9);
        line.h0(360 - line.K() / 2, 348);
        root.x0(line);

        // The four action buttons share y 236 and step 113 apart in x: 140, 253, 366 and 479. Each
        // clears inputEnabled, runs pressButton's animation, then logs, performs its action and
        // restores input, leaving this panel open.
        final w60 shareButton = new w60(game.atlas.t("share-button"));
        shareButton.h0(140, 236);
        shareButton.f0(1);
        root.x0(shareButton);
        shareButton.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    inputEnabled = false;
                    game.pressButton(shareButton, new Callback() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_SHARE_BUTTON_FROM_SETTINGS", true);
                            game.shareApp();
                            inputEnabled = true;
                        }
                    });
                }
            }
        });

        final w60 statsButton = new w60(game.atlas.t("stats-button"));
        statsButton.h0(253, 236);
        statsButton.f0(1);
        root.x0(statsButton);
        statsButton.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    inputEnabled = false;
                    game.pressButton(statsButton, new Callback() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_STATS_BUTTON_FROM_SETTINGS", true);
                            // The stats dialog goes on game.stage, the same stage the confirm
                            // dialogs use.
                            new StatsDialog(game, true, null).show(game.stage);
                            inputEnabled = true;
                        }
                    });
                }
            }
        });

        final w60 rateUsButton = new w60(game.atlas.t("rate-us-button"));
        rateUsButton.h0(366, 236);
        rateUsButton.f0(1);
        root.x0(rateUsButton);
        rateUsButton.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    inputEnabled = false;
                    game.pressButton(rateUsButton, new Callback() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_RATE_US_BUTTON_FROM_SETTINGS", true);
                            game.showRateUs(true);
                            inputEnabled = true;
                        }
                    });
                }
            }
        });

        final w60 noAdsButton = new w60(game.atlas.t("no-ads-button"));
        noAdsButton.h0(479, 236);
        noAdsButton.f0(1);
        root.x0(noAdsButton);
        noAdsButton.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    inputEnabled = false;
                    game.pressButton(noAdsButton, new Callback() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_NO_ADS_BUTTON_FROM_SETTINGS", true);
                            game.buyNoAds();
                            inputEnabled = true;
                        }
                    });
                }
            }
        });

        // Close never restores inputEnabled. The panel is being hidden, so every guarded control
        // ignores taps through the 0.25 s exit motion.
        final w60 close = new w60(game.atlas.t("cross"));
        close.h0(550, 980);
        close.f0(1);
        root.x0(close);
        close.l(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (inputEnabled) {
                    inputEnabled = false;
                    game.pressButton(close, new Callback() {
                        @Override
                        public void run() {
                            SettingsScreen.this.hide();
                        }
                    });
                }
            }
        });

        addActor(root);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until entered is set at the end of the entry motion, and also while
        // inputEnabled is false, for example during a button press or after close.
        if (entered) {
            if (inputEnabled) {
                super.onBackPressed();
                // Input is blocked after super.onBackPressed, so repeated back presses do not
                // reach hide() again.
                inputEnabled = false;
                hide();
            }
        }
    }

    @Override
    public Dialog show(Stage last, Action transition) {
        // The sequence jumps root to y 1280, slides it down past rest to -200 over 0.2 s, then
        // settles it at 0 over 0.15 s. It sets entered and popupShown 0.35 s after show.
        // super.show runs straight away, before the motion completes.
        root.j(Actions.sequence(Actions.moveTo(0, 1280), Actions.moveTo(0, -200, 0.2f), Actions.moveTo(0, 0, 0.15f), Actions.run(new Runnable() {
            @Override
            public void run() {
                entered = true;
                game.gameScreen.popupShown = true;
            }
        })));
        return super.show(last, transition);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The dimmer is drawn before super.draw so it lies under the dialog's children. Its 720 by
        // 1280 area matches the size given to the root.
        game.drawDimmer(batch, 0, 0, 720, 1280, 0.5f);
        super.draw(batch, parentAlpha);
    }

    /**
     * In the rule-change flow hide runs 0.5 s after confirming, so its 0.25 s slide ends at 0.75
     * s, when the queued restartGame call is due. moveTo starts from wherever root is, so hiding
     * partway through entry still ends at -1280.
     */
    @Override
    public void hide(final Action transition) {
        // super.hide is deferred to the runnable queued after the move to y -1280. The dialog stays
        // up during that motion, and popupOpen stays true until it ends.
        root.j(Actions.sequence(Actions.moveTo(0, -1280, 0.25f), Actions.run(new Runnable() {
            @Override
            public void run() {
                SettingsScreen.super.hide(transition);
                game.gameScreen.popupOpen = false;
            }
        })));
    }

}
