/*
 * Holds the service-centre page's data as a tree of beans. The root lists centres and jump
 * buttons; each centre carries its look, quick apps, quick news and sub-modules; each sub-module
 * carries all four of its content lists. Every field is private with only a getter, so the shown
 * code reads values and never sets them. Any field that nothing filled stays null, lists included.
 * StyleBannerAdapter reads a sub-module's name and styleBanner list from here.
 */
package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.util.List;

/**
 * The service centre page (智慧苑): its centres, each with its colours, quick apps, latest news
 * and sub-modules (all apps, style banner, credit banner, news), and the jump buttons.
 */
public class ZhyBean implements INotProguard {
    /**
     * One entry per centre. The getter returns this list itself, not a copy, so changes made
     * through it change the bean.
     */
    private List<CenterBean> center;
    private List<JumpButtonBean> jumpButton;

    public List<CenterBean> getCenter() {
        return center;
    }

    public List<JumpButtonBean> getJumpButton() {
        return jumpButton;
    }

    /**
     * A button given by three strings: name, icon and url.
     */
    public static class JumpButtonBean implements INotProguard {
        private String name;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * A centre's name, icon and colors describe its appearance, while its three lists hold its
     * content.
     */
    public static class CenterBean implements INotProguard {
        private String name;
        private String icon;
        /**
         * colors is a single string, not a list, and nothing here parses its format.
         */
        private String colors;
        private List<QuickAppsBean> quickApps;
        private List<QuickNewsBean> quickNews;
        /**
         * Every sub-module has all four list fields, and any of them may be null.
         * StyleBannerAdapter uses only name and styleBanner.
         */
        private List<SubModuleListBean> subModuleList;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getColors() {
            return colors;
        }

        public List<QuickAppsBean> getQuickApps() {
            return quickApps;
        }

        public List<QuickNewsBean> getQuickNews() {
            return quickNews;
        }

        public List<SubModuleListBean> getSubModuleList() {
            return subModuleList;
        }

        /**
         * QuickAppsBean and AllAppsBean have the same id and name fields but are separate types,
         * so neither can be passed where the other is expected.
         */
        public static class QuickAppsBean implements INotProguard {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A quick news item has only a title and url, unlike NewsBean, which adds time.
         */
        public static class QuickNewsBean implements INotProguard {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class SubModuleListBean implements INotProguard {
            /**
             * type is a plain string, and nothing in these beans checks it against which lists are
             * filled.
             */
            private String type;
            private String name;
            private List<AllAppsBean> allApps;
            private List<StyleBannerBean> styleBanner;
            private List<CourseBannerBean> courseBanner;
            private List<NewsBean> news;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public List<AllAppsBean> getAllApps() {
                return allApps;
            }

            public List<StyleBannerBean> getStyleBanner() {
                return styleBanner;
            }

            public List<CourseBannerBean> getCourseBanner() {
                return courseBanner;
            }

            public List<NewsBean> getNews() {
                return news;
            }

            public static class AllAppsBean implements INotProguard {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            /**
             * The underscore names are used as they stand, including in the getters getUser_name
             * and getDept_name.
             */
            public static class StyleBannerBean implements INotProguard {
                private String icon;
                private String user_name;
                private String dept_name;
                private String url;

                public String getIcon() {
                    return icon;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getDept_name() {
                    return dept_name;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class CourseBannerBean implements INotProguard {
                private String title;
                /**
                 * score is a String, so any sum or comparison needs the caller to parse it first.
                 */
                private String score;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getScore() {
                    return score;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class NewsBean implements INotProguard {
                private String title;
                /**
                 * time is kept as text, not as a date type, so ordering by it compares strings.
                 */
                private String time;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getTime() {
                    return time;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
