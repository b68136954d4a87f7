#!/usr/bin/env bash
# Android resources and AAR classes for a plain Maven build (no Android SDK, no Gradle).
# pom.xml runs it in the generate-sources phase, from the project's base directory:
#   $1 = file listing the resolved .aar files (maven-dependency-plugin build-classpath, includeTypes=aar)
#   $2 = the JDK that runs Maven (${java.home}), for javac
#   $3 = the app's package (package of its R class; Robolectric's android_custom_package)
# What it does:
#   1. unpacks every AAR under target/aar/ and unzips its classes.jar (and libs/*.jar) into
#      target/classes, which Maven puts on every compile and test class path;
#   2. links src/main/res with every AAR's res/ (and assets/) through aapt v1 against API 29 framework-res.apk
#      into target/resources.ap_, and writes the app's R.java;
#   3. writes an R class for every library package with the symbols of that AAR's R.txt, valued
#      from the app's R.txt, and compiles all R classes into target/classes;
#   4. writes com/android/tools/test_config.properties for Robolectric (binary resources);
#   5. stages src/main/java and the stand-ins of stubs/ (all but stubs/backend, which the tests start)
#      into target/src-main (the pom's source directory), less every file of src/main/java that
#      matches a glob in build-excludes.txt (one pattern a line, relative to src/main/java, # comments;
#      a later line '!glob' takes matching files back in).
set -euo pipefail
AAR_LIST=$1 JDK=$2 APP_PKG=$3
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res-app" "$T/r-src" "$T/classes" "$T/src-main" "$T/assets"   # classes: no stale AAR classes after a dependency change
mkdir -p "$T/aar" "$T/classes" "$T/r-src" "$T/test-classes/com/android/tools"

# 1. unpack
res_dirs=() libs=()
IFS=: read -r -a aars < "$AAR_LIST" || true
for aar in "${aars[@]}"; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res_dirs+=(-S "$d/res"); fi
  libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1) $d/R.txt")
done
cp -r src/main/res "$T/res-app"
cp src/main/AndroidManifest.xml "$T/AndroidManifest.xml"

# 2. make the resources fit aapt v1 and API 29 framework-res, then link
# framework-res is API 29: drop folders for API 30 and up (values-v31 ...), which name framework
# attributes that aapt can't find there; at sdk 35 the base folders are used instead
find "$T/aar" "$T/res-app" -mindepth 2 -maxdepth 3 -type d -regextype posix-extended \
  -regex '.*/res(-app)?/[^/]+-v(3[0-9]|[4-9][0-9])' -print -exec rm -rf {} + | sed 's#^#aar-res: dropped #'
# values written for aapt2, in forms that aapt v1 rejects:
#   <id name="x"/>                         -> <item type="id" name="x"/>
#   <dimen name="x">30%</dimen>            -> <item name="x" type="dimen" format="fraction">30%</item>
#   <attr format="..." name="android:x"/>  -> <attr name="android:x"/>  (no re-definition of a framework attr)
find "$T/aar" "$T/res-app" -path '*/res*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  -e '/<attr[^>]*name="android:/s/ format="[^"]*"//'
# aapt v1 takes no forward reference "@id/x" ahead of the "@+id/x" that defines x: let each one define
find "$T/aar" "$T/res-app" -path '*/res*/*' -name '*.xml' ! -path '*/values*' -print0 \
  | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# aapt v1 knows no res/navigation: link the app's graphs as xml resources (@navigation/x -> @xml/x);
# R gets a 'navigation' class with the same ids below
nav_names=()
for nd in "$T"/res-app/navigation*; do
  [ -d "$nd" ] || continue
  xd=$T/res-app/xml${nd#"$T"/res-app/navigation}
  mkdir -p "$xd"
  for f in "$nd"/*.xml; do nav_names+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
  rmdir "$nd"
done
{ grep -rlZ '@navigation/' "$T/res-app" || true; } | xargs -0 -r sed -i 's#@navigation/#@xml/#g'

# the AARs' assets (e.g. libphonenumber's metadata) go into the same package
mkdir -p "$T/assets"
for d in "$T"/aar/*/assets; do if [ -d "$d" ]; then cp -r "$d"/. "$T/assets/"; fi; done
# earlier -S folders win over later ones: the app's, then the AARs in Maven's resolution order
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/AndroidManifest.xml" -S "$T/res-app" "${res_dirs[@]}" -I "$FRAMEWORK" \
  -A "$T/assets" -J "$T/r-src" --output-text-symbols "$T" -F "$T/resources.ap_"

app_r=$T/r-src/${APP_PKG//.//}/R.java
if [ ${#nav_names[@]} -gt 0 ]; then
  { echo "    public static final class navigation {"
    for n in $(printf '%s\n' "${nav_names[@]}" | sort -u); do
      echo "        public static final int $n=xml.$n;"
    done
    echo "    }"; } > "$T/nav.txt"
  sed -i '/^public final class R {/r '"$T/nav.txt" "$app_r"
fi

# 3. one R class per library package: the symbols of its R.txt files, valued from the app's R.txt
for pkg in $(printf '%s\n' "${libs[@]}" | cut -d' ' -f1 | sort -u | grep -v -x -F "$APP_PKG"); do
  txts=()
  for l in "${libs[@]}"; do if [ "${l%% *}" = "$pkg" ] && [ -f "${l#* }" ]; then txts+=("${l#* }"); fi; done
  [ ${#txts[@]} -gt 0 ] || txts=("$T/R.txt")   # no R.txt in the AAR: give it every symbol
  mkdir -p "$T/r-src/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; decl[k] = $1; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3 }
    (k in val) && !(k in done) { done[k] = 1; body[$2] = body[$2] "        public static final " decl[k] " " $3 " = " val[k] ";\n" }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in body) printf "    public static final class %s {\n%s    }\n", t, body[t]
      print "}"
    }' "$T/R.txt" "${txts[@]}" > "$T/r-src/${pkg//.//}/R.java"
done

find "$T/r-src" -name R.java > "$T/r-src.txt"
"$JDK/bin/javac" -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-src.txt"

# 4. Robolectric reads this from the test class path (binary resources mode)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$T/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF

# 5. the sources that are in the build
patterns=()
while IFS= read -r line; do
  line=${line%%#*}; line=${line%"${line##*[![:space:]]}"}
  [ -n "$line" ] && patterns+=("$line")
done < build-excludes.txt
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | while IFS= read -r f; do
  out=0
  for p in "${patterns[@]}"; do
    # shellcheck disable=SC2053
    if [[ ${p:0:1} == '!' ]]; then [[ $f == ${p:1} ]] && out=0; elif [[ $f == $p ]]; then out=1; fi
  done
  [ $out = 0 ] || continue
  mkdir -p "$T/src-main/$(dirname "$f")"
  cp "src/main/java/$f" "$T/src-main/$f"
done
for d in stubs/*/; do
  if [ -d "$d" ] && [ "$d" != stubs/backend/ ]; then mkdir -p "$T/src-main" && cp -r "$d". "$T/src-main/"; fi
done
