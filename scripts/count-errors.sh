#!/usr/bin/env bash
# Compiles the whole tree without the pom's exclusion list and prints the compile errors per folder.
# Kotlin errors stop Maven before javac, so a second run then compiles only the Kotlin files in the build.
cd "$(dirname "$0")/.."
mkdir -p target
log=target/whole-tree.log
mvn -B -Pwhole-tree -DskipTests compile > "$log" 2>&1
if grep -q 'kotlin-maven-plugin.*Compilation failure' "$log"; then
    built=$(sed -n 's#.*<kotlin.built>\(.*\)</kotlin.built>.*#\1#p' pom.xml)
    mv "$log" target/whole-tree-kotlin.log
    mvn -B -Pwhole-tree -DskipTests -Dkotlin.sources="$built" compile > "$log" 2>&1
    grep -hE '^\[ERROR\] /.*\.kt: \(' target/whole-tree-kotlin.log > target/whole-tree-errors.txt
else
    : > target/whole-tree-errors.txt
fi
grep -hE '^\[ERROR\] /.*\.java:\[' "$log" >> target/whole-tree-errors.txt
sort -u target/whole-tree-errors.txt -o target/whole-tree-errors.txt
sed -E 's#^\[ERROR\] ##; s#^.*/src/main/java/##; s#^.*/stubs/#stubs/#; s#/[^/]*\.(java|kt):.*##' target/whole-tree-errors.txt \
    | sort | uniq -c | sort -rn
echo "total: $(wc -l < target/whole-tree-errors.txt) errors (list: target/whole-tree-errors.txt)"
