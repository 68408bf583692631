/*
 * Serializable pair of a title and a description. The no-arg constructor leaves both null and the
 * two-argument one sets them. There are getters but no setters.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.model;

import java.io.Serializable;

public class ZWKnowledgeBean implements Serializable {

        public ZWKnowledgeBean() {

        }

        public ZWKnowledgeBean(String title, String describe) {
            this.title = title;
            this.describe = describe;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            // Wraps each value in single quotes, so a null field prints as 'null'.
            return "ZWKnowledgeBean{" +
                    "title='" + title + '\'' +
                    ", describe='" + describe + '\'' +
                    '}';
        }

        private String title;
        private String describe;
    }
