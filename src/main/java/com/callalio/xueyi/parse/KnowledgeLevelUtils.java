/*
 * Turns a flat list of question categories into one KnowledgeLevelBean per root, with up to three
 * levels of comma-joined IDs and names. buildKnowledgeLevels picks the roots, and fillLevel then
 * adds children level by level. It reads and writes bean fields through reflection, using the
 * names in levelNames. Third-level IDs are also attached to their second-level parent with "--".
 * For example, categories 1 (parent 0), 2 (parent 1) and 3 (parent 2) give HighestLevel "1",
 * SecondLevel "2--3" and ThirdLevel "3".
 */
package com.callalio.xueyi.parse;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.KnowledgeLevelBean;
import com.callalio.xueyi.beans.QuesCategoryEntity;
import com.callalio.xueyi.db.QuesCategoryTreeDbHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理知识点层级工具类
 */
public class KnowledgeLevelUtils {
    /**
     * Order matters: index level-1 is the parent field and index level is the field being filled,
     * so fillLevel stops before level reaches 3.
     */
    public static final String[] levelNames = {
            "HighestLevel",
            "SecondLevel",
            "ThirdLevel"
    };
    /**
     * 构建知识点对应的 知识点层级 encode格式为 {@link KnowledgeLevelBean}
     */
    public static List<KnowledgeLevelBean> buildKnowledgeLevels(List<QuesCategoryEntity> knowledges){
        List<KnowledgeLevelBean> beans = new ArrayList<>();
        for(QuesCategoryEntity tempCategory:knowledges){
            String tempParentId = tempCategory.getParentID();
            String tempId = tempCategory.getID();
            boolean isFirst = true;
            // A category is a root when its parent ID equals no ID in the list, and each root
            // entry gets its own bean, so a duplicated root yields two beans.
            for(QuesCategoryEntity tempCategoryIn:knowledges){
                if(tempParentId.equals(tempCategoryIn.getID())){
                    isFirst = false;
                    break;
                }
            }
            if(isFirst){
                KnowledgeLevelBean tempBean = new KnowledgeLevelBean();
                tempBean.setHighestLevel(tempId);
                tempBean.setHighestLevelName(tempCategory.getCategory());
                beans.add(tempBean);
            }
        }
        // Level 1 fills SecondLevel from HighestLevel and then recurses to fill ThirdLevel.
        fillLevel(beans, 1, knowledges);

        return beans;
    }

    /**
     * Whether the joined IDs hold id whole: they are joined with commas, and at level 2 a parent
     * is followed by "--" and its children.
     */
    private static boolean holdsId(String ids, String id) {
        // Splitting on "--" as well lets a second-level ID still be found after children were
        // appended to it; for example, "2--3,5" yields 2, 3 and 5.
        return java.util.Arrays.asList(ids.split(",|--")).contains(id);
    }

    /**
     * Adds to field levelNames[level] of each bean every category whose parent ID is held in field
     * levelNames[level-1], then recurses; level 3 only logs.
     */
    private static void fillLevel(List<KnowledgeLevelBean> beans,int level, List<QuesCategoryEntity> knowledges){

        Logger.logWarn("HandleKnowledgeLevelUtils", "level=" + level);
        if(level < 3){
            int nextLevel = level + 1;
            for(KnowledgeLevelBean tempBean:beans){
                String parentLevel = levelNames[level - 1];
                String thisLevel = levelNames[level];
                for(QuesCategoryEntity tempCategory:knowledges){
                    String tempParentId = tempCategory.getParentID();
                    String tempId = tempCategory.getID();

                    // The bean must expose a getter, a name getter and String setters for each
                    // level name; a missing method throws, is logged below and skips this
                    // category.
                    Class beanClass = tempBean.getClass();
                    try {
                        Method getParentLevelGid = beanClass.getMethod("get" + parentLevel);
                        Method getThisLevelGid = beanClass.getMethod("get" + thisLevel);
                        String strParentLevelGid = (String) getParentLevelGid.invoke(tempBean);
                        // The test looks for whole IDs in the comma-joined ID string. A category
                        // already at the parent level is skipped.
                        if(strParentLevelGid == null || !holdsId(strParentLevelGid, tempParentId) || holdsId(strParentLevelGid, tempId)){
                            continue;
                        }
                        Method getThisLevelName = beanClass.getMethod("get" + thisLevel + "Name");
                        String strThisLevelGid =  (String)getThisLevelGid.invoke(tempBean);
                        String strThisLevelName = (String)getThisLevelName.invoke(tempBean);
                        if(strThisLevelGid != null && holdsId(strThisLevelGid, tempId)){
                            continue;
                        }
                        // A non-empty list gets a comma before the new ID, while an empty field
                        // starts from empty strings, so the first ID has no separator.
                        if(strThisLevelGid != null && !holdsId(strThisLevelGid, tempId)){
                            strThisLevelGid = strThisLevelGid + ",";
                            strThisLevelName = strThisLevelName + ",";
                        }else if(strThisLevelGid == null){
                            strThisLevelName = "";
                            strThisLevelGid = "";
                        }
                        if(level == 2){
                            // The whole match is the parent ID plus any commas, whitespace or $
                            // right after it, because the lazy .*? matches nothing.
                            Pattern pattern = Pattern.compile("(" + Pattern.quote(tempParentId) + ".*?)[,\\s\\$]*");
                            Matcher matcher = pattern.matcher(strParentLevelGid);
                            // The parent's name comes from the database so the name string can be
                            // matched the same way. IDs and names are matched literally.
                            String tempParentIdName = QuesCategoryTreeDbHelper.getInstance(ExamModule.getApplication()).queryCategoryName(tempParentId);
                            Method getParentLevelName = beanClass.getMethod("get" + parentLevel + "Name");
                            String strParentLevelName = (String)getParentLevelName.invoke(tempBean);
                            Pattern pattern1 = Pattern.compile("(" + Pattern.quote(String.valueOf(tempParentIdName)) + ".*?)[,\\s\\$]*");
                            Matcher matcher1 = pattern1.matcher(strParentLevelName);
                            // Both matchers scan the strings as they were before this loop, so
                            // replacements never feed back into the search, and the nth ID match
                            // is paired with the nth name match; for example, "9,7" with child 21
                            // of parent 7 becomes "9,7--21".
                            while(matcher.find()){
                                strParentLevelGid = strParentLevelGid.replace(matcher.group(),matcher.group() + "--" + tempId);
                                if(matcher1.find()){
                                    strParentLevelName = strParentLevelName.replace(matcher1.group(), matcher1.group() + "--" + tempCategory.getCategory());
                                }
                            }

                            Method setParentLevelGid = beanClass.getMethod("set" + parentLevel, String.class);
                            Method setParentLevelName = beanClass.getMethod("set" + parentLevel + "Name", String.class);
                            setParentLevelGid.invoke(tempBean, strParentLevelGid);
                            setParentLevelName.invoke(tempBean, strParentLevelName);
                        }
                        Method setThisLevelGid = beanClass.getMethod("set" + thisLevel, String.class);
                        Method setThisLevelName = beanClass.getMethod("set" + thisLevel + "Name", String.class);
                        setThisLevelGid.invoke(tempBean, strThisLevelGid + tempId);
                        setThisLevelName.invoke(tempBean, strThisLevelName + tempCategory.getCategory());
                        // The next level is re-run over all beans after every addition; the
                        // held-ID checks above keep those passes from adding an ID twice.
                        fillLevel(beans, nextLevel, knowledges);
                    }catch (Exception e){
                        e.printStackTrace();
                        Logger.logWarn("HandleKnowledgeLevelUtils", e.toString());
                        continue;
                    }

                }
            }
        }
    }
}
